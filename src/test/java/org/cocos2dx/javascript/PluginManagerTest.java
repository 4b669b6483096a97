package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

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
    assertEquals(2, PluginManager.getInstance().sendNativeEvent("{broken", true, "test"));
    assertEquals(List.of(), sentToJs());
    assertTrue(PluginManager.pendingNativeEvents.isEmpty());
  }
}
