/*
 * Forwards Android activity lifecycle callbacks to the plugin singletons and delivers native
 * events to the JavaScript side through the Cocos bridge. sendNativeEvent wraps either a bare
 * callback name or a JSON string into a JSON object and schedules a call to
 * game.plugins.plugin_manager.onNativeEventReceived on the GL thread. While Util.jsb_initialized
 * is false, events are queued in pendingNativeEvents instead, and onJSBInit later replays them in
 * arrival order through sendPendingNativeEvents. Both event methods synchronize on the same
 * instance, so queuing and draining do not interleave.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager {
  private static final String TAG = "PluginManager";
  private static PluginManager pluginManager = null;
  /**
   * Status codes returned by sendNativeEvent; JSB_UNAVAILABLE means the event was queued rather
   * than sent.
   */
  private final int JSON_ERR = 2;
  private final int SUCCESS = 1;
  private final int JSB_UNAVAILABLE = 0;
  /**
   * Shared; guarded by the instance's lock. Filled while Util.jsb_initialized is false and drained
   * by sendPendingNativeEvents.
   */
  public static ArrayList<NativeEvent> pendingNativeEvents = new ArrayList<NativeEvent>();

//Launching Activity Events
  public void onCreate(AppActivity activity, Bundle savedInstanceState) {
    FacebookPlugin.getInstance().onCreate(activity, savedInstanceState);
    LocalNotifyPlugin.getInstance().onCreate(activity, savedInstanceState);
    FirebasePlugin.getInstance().onCreate(activity, savedInstanceState);
    CrashlyticsPlugin.getInstance().onCreate(activity, savedInstanceState);
  }

  public void onStart() {
    LocalNotifyPlugin.getInstance().onStart();
  }

  public void onResume() {
    IronSourcePlugin.getInstance().onResume();
    GamePlayPlugin.getInstance().onResume();
    LocalNotifyPlugin.getInstance().onResume();
    FirebasePlugin.getInstance().onResume();
  }

  public void onPause() {
    IronSourcePlugin.getInstance().onPause();
    LocalNotifyPlugin.getInstance().onPause();
  }

  public void onDestroy() {
    IAPPlugin.getInstance().onDestroy();
    FacebookPlugin.getInstance().onDestroy();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    FacebookPlugin.getInstance().onActivityResult(requestCode, resultCode, data);
    GamePlayPlugin.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  public void onJSBInit() {
      this.sendPendingNativeEvents();
  }

  public PluginManager() {
  }

  public static PluginManager getInstance() {
    if (pluginManager == null) {
      pluginManager = new PluginManager();
    }
    return pluginManager;
  }

  /**
   * Only failures while scheduling the Runnable are caught here; the script itself runs later on
   * the GL thread.
   */
  public static void evalJsMethod(final String js) {
    try {
      Cocos2dxHelper.runOnGLThread(new Runnable() {
        @Override
        public void run() {
          Cocos2dxJavascriptJavaBridge.evalStringInCocosThread(js);
        }
      });
    } catch (Exception e) {
      Log.w(TAG, "evalJsMethod failed to call js method from : "+ js);
      Log.e(TAG, "evalJsMethod Exception : "+ e.getMessage());
    }
  }

  /**
   * With isJsonParams false, "ironsourceOWCredited" becomes {"callback":"ironsourceOWCredited"};
   * with true, param must already be a JSON object string, or JSON_ERR is returned and the event
   * is not queued.
   */
  public synchronized int sendNativeEvent(String param, boolean isJsonParams, String origin) {
    int status = JSB_UNAVAILABLE;
    if (Util.jsb_initialized) {
      Log.d(TAG, origin + " callJSMethod");
      try {
        JSONObject method = null;
        if (isJsonParams) {
          method  = new JSONObject(param);
        } else {
          method = new JSONObject();
          method.put("callback", param);
        }
        evalJsMethod("game.plugins.plugin_manager.onNativeEventReceived.apply(game.plugins.plugin_manager, ["+method.toString()+"])");
        // SUCCESS means the script was handed to the GL thread, not that it has run.
        status = SUCCESS;
      } catch (JSONException e) {
        Log.d(TAG, origin + "callJSMethod JSONException", e);
        status = JSON_ERR;
      }
    } else {
      Log.d(TAG, "sendNativeEvent: Add pending");
        pendingNativeEvents.add(new NativeEvent(param, isJsonParams, origin));
    }
    return status;
  }

  /**
   * The reentrant call to sendNativeEvent holds the same lock, so it is allowed here.
   */
  public synchronized void sendPendingNativeEvents() {
    //iterate pending events
    Iterator<NativeEvent> pendingIterator = pendingNativeEvents.iterator();
    while (pendingIterator.hasNext()) {
      //get pending event
      PluginManager.NativeEvent event = pendingIterator.next();
      //remove event
      pendingIterator.remove();
      Log.d(TAG, "sendPendingNativeEvents: "+ event.toString());
      //send event
      int status = sendNativeEvent(event.param, event.isJsonParams, event.origin);
      // If the bridge is unavailable again, sendNativeEvent has already appended the event to the
      // list, so the loop must stop before the iterator is advanced over the changed list.
      if (status==JSB_UNAVAILABLE) {
        break;
      }
    }
  }

  /**
   * Holds the arguments of a deferred sendNativeEvent call so they can be replayed unchanged.
   */
  public static class NativeEvent {
    public String param;
    public Boolean isJsonParams;
    public String origin;
    public NativeEvent(String param, Boolean isJsonParams, String origin) {
      this.param = param;
      this.isJsonParams = isJsonParams;
      this.origin = origin;
    }
  }

}
