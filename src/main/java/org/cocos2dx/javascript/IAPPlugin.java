/*
 * A lazily built singleton whose only hook, onDestroy, does nothing.
 */
package org.cocos2dx.javascript;

/**
 * Lifecycle hooks only: receives the calls that PluginManager routes to it.
 */
public class IAPPlugin {
  private static IAPPlugin instance = null;

  public static IAPPlugin getInstance() {
    if (instance == null) {
      instance = new IAPPlugin();
    }
    return instance;
  }

  public void onDestroy() {
  }
}
