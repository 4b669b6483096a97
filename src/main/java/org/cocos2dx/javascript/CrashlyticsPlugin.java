/*
 * A lazily built singleton whose one hook, onCreate, has an empty body, so the creation call
 * forwarded to it has no effect.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lifecycle hooks only: receives the calls that PluginManager routes to it.
 */
public class CrashlyticsPlugin {
  private static CrashlyticsPlugin instance = null;

  public static CrashlyticsPlugin getInstance() {
    if (instance == null) {
      instance = new CrashlyticsPlugin();
    }
    return instance;
  }

  public void onCreate(Activity activity, Bundle savedInstanceState) {
  }
}
