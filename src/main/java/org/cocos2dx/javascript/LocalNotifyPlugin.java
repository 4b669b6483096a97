/*
 * A lazily built singleton that receives the create, start, resume and pause calls; every body is
 * empty, so none of them has an effect.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lifecycle hooks only: receives the calls that PluginManager routes to it.
 */
public class LocalNotifyPlugin {
  private static LocalNotifyPlugin instance = null;

  public static LocalNotifyPlugin getInstance() {
    if (instance == null) {
      instance = new LocalNotifyPlugin();
    }
    return instance;
  }

  public void onCreate(Activity activity, Bundle savedInstanceState) {
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }
}
