/*
 * A lazily built singleton that receives the create, destroy and activity-result calls; all three
 * bodies are empty, so none of them has any effect.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lifecycle hooks only: receives the calls that PluginManager routes to it.
 */
public class FacebookPlugin {
  private static FacebookPlugin instance = null;

  public static FacebookPlugin getInstance() {
    if (instance == null) {
      instance = new FacebookPlugin();
    }
    return instance;
  }

  public void onCreate(Activity activity, Bundle savedInstanceState) {
  }

  public void onDestroy() {
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
}
