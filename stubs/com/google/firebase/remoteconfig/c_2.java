// Stand-in for Firebase Remote Config, under the obfuscated names the plugin calls. The server it
// stands for is a JSON object file of key/value pairs, named by the system property remote.config.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import q4.g_2;
import q4.h_2;
import q4.i_2;

public class c_2 {
  private static final String TAG = "RemoteConfig";
  public static final int LAST_FETCH_STATUS_SUCCESS = -1;
  private static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
  private static final int LAST_FETCH_STATUS_FAILURE = 1;
  private static c_2 instance = null;
  private Map<String, i_2> fetched = new LinkedHashMap<String, i_2>();
  private Map<String, i_2> active = new LinkedHashMap<String, i_2>();
  private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

  /** The shared instance. */
  public static c_2 k() {
    if (instance == null) {
      instance = new c_2();
    }
    return instance;
  }

  /** Takes the settings; they change nothing that this stand-in serves. */
  public void s(h_2 settings) {
  }

  /** Fetches the served values; a missing or unreadable file fails the task. */
  public Task h() {
    // There is no minimum fetch interval here; Remote Config serves cached values when fetches
    // come too often.
    try {
      String file = System.getProperty("remote.config");
      JSONObject served = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
      Map<String, i_2> values = new LinkedHashMap<String, i_2>();
      Iterator<String> keys = served.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        values.put(key, new i_2(served.getString(key)));
      }
      fetched = values;
      lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
      return new Task(true);
    } catch (Exception e) {
      Log.d(TAG, "fetch failed: " + e);
      lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
      return new Task(false);
    }
  }

  /** Activates what was fetched. */
  public void f() {
    // Swaps the maps at once and returns nothing, while Remote Config's activate returns a Task.
    active = fetched;
  }

  /** The active values. */
  public Map<String, i_2> i() {
    return active;
  }

  public g_2 j() {
    return new g_2(lastFetchStatus);
  }
}
