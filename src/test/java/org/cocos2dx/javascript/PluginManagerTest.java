/*
 * Checks that PluginManager passes lifecycle calls on to the plugins and handles its event queue
 * correctly: events raised before JS is ready wait and then go out in order, unparsable JSON is
 * dropped, and an event queued on another thread while JS becomes ready is still sent.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PluginManagerTest extends GameTest {
  @Test
  public void startAndPauseReachThePlugins() {
    assertEquals(List.of("logEvent app_open null"), logs("FirebaseAnalytics"));
    game.pause();
    assertEquals(List.of("onResume", "onPause"), logs("IronSource"));
  }

  @Test
  public void eventsWaitForJsThenGoInOrder() {
    PluginManager plugins = PluginManager.getInstance();
    // With false, a bare name is wrapped as {"callback":name}; with true, the string is taken as
    // the whole event. Both calls return 0 while JS is not ready.
    assertEquals(0, plugins.sendNativeEvent("first", false, "test"));
    assertEquals(0, plugins.sendNativeEvent("{\"callback\":\"second\",\"n\":2}", true, "test"));
    assertEquals(List.of(), sentToJs());

    Util.onJSBInit();
    assertEquals(List.of("{\"callback\":\"first\"}", "{\"callback\":\"second\",\"n\":2}"), sentToJs());
    assertEquals(String.format(JS, "{\"callback\":\"first\"}"), logs("Cocos2dxJavascriptJavaBridge").get(0));
  }

  @Test
  public void eventThatIsNotJsonIsDropped() {
    Util.onJSBInit();
    // Unparsable JSON returns 2 and is neither sent nor queued.
    assertEquals(2, PluginManager.getInstance().sendNativeEvent("{broken", true, "test"));
    assertEquals(List.of(), sentToJs());
    assertTrue(PluginManager.pendingNativeEvents.isEmpty());
  }

  @Test
  public void eventRaisedOnAnotherThreadAsJsBecomesReadyIsSent() throws Exception {
    CountDownLatch queueing = new CountDownLatch(1);
    CountDownLatch jsReady = new CountDownLatch(1);
    // Holds the other thread between its "not ready" check and its queueing, while JS becomes ready.
    ShadowLog.stream = new PrintStream(System.out) {
      @Override
      public void println(String line) {
        if (line.endsWith("Add pending")) {
          try {
            queueing.countDown();
            // Caps the hold at 500 ms, so the other thread cannot block forever if JS never
            // becomes ready.
            jsReady.await(500, TimeUnit.MILLISECONDS);
          } catch (InterruptedException e) {
            throw new RuntimeException(e);
          }
        }
      }
    };
    Thread ads = new Thread(() -> PluginManager.getInstance().sendNativeEvent("other", false, "test"));
    ads.start();
    queueing.await();
    Util.onJSBInit();
    jsReady.countDown();
    ads.join();
    // Restores the default, so later tests do not hit this blocking stream.
    ShadowLog.stream = null;
    assertEquals(List.of("{\"callback\":\"other\"}"), sentToJs());
  }
}
