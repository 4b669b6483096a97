/*
 * Sets the static readiness flag before telling PluginManager, so any check made during its
 * onJSBInit already sees JS as ready.
 */
package org.cocos2dx.javascript;

public class Util {
  /**
   * Set once the game's JS is ready; until then PluginManager queues native events.
   */
  public static boolean jsb_initialized = false;

  /**
   * Called by the game's JS through the bridge once its plugin manager is ready.
   */
  public static void onJSBInit() {
    jsb_initialized = true;
    PluginManager.getInstance().onJSBInit();
  }
}
