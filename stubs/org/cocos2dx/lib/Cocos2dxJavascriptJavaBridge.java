// Stand-in for the Cocos2d-x JS bridge: there is no JS engine, so the script is only logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
  private static final String TAG = "Cocos2dxJavascriptJavaBridge";

  public static void evalStringInCocosThread(String script) {
    Log.d(TAG, script);
  }
}
