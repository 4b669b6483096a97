/*
 * A lazily built singleton that receives the resume and activity-result calls; both bodies are
 * empty, so forwarding them does nothing.
 */
package org.cocos2dx.javascript;

import android.content.Intent;

/**
 * Lifecycle hooks only: receives the calls that PluginManager routes to it.
 */
public class GamePlayPlugin {
  private static GamePlayPlugin instance = null;

  public static GamePlayPlugin getInstance() {
    if (instance == null) {
      instance = new GamePlayPlugin();
    }
    return instance;
  }

  public void onResume() {
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
}
