/*
 * Before each test it resets the static JS-ready flag and the pending-event queue, which would
 * otherwise carry over from earlier tests, then builds and starts AppActivity. Both helpers drain
 * the main looper before reading Robolectric's captured logs, so callbacks posted by plugins have
 * already run.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does, with the game's JS not yet ready, and reads what reaches JS. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
  static final String JS = "game.plugins.plugin_manager.onNativeEventReceived.apply(game.plugins.plugin_manager, [%s])";
  ActivityController<AppActivity> game;

  @Before
  public void startGame() {
    Util.jsb_initialized = false;
    PluginManager.pendingNativeEvents.clear();
    game = Robolectric.buildActivity(AppActivity.class).setup();
  }

  /** The messages logged under tag, after the main thread has run what was posted to it. */
  static List<String> logs(String tag) {
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
  }

  /** The events evaluated in the game's JS, each as the JSON object handed to it. */
  static List<String> sentToJs() {
    return logs("Cocos2dxJavascriptJavaBridge").stream()
        .map(js -> js.substring(JS.indexOf("%s"), js.length() - 2)).collect(Collectors.toList());
  }
}
