// Stand-in for Firebase Analytics, under the obfuscated member names the plugin calls: each call is
// logged instead of sent to the service.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
  private static final String TAG = "FirebaseAnalytics";
  private static FirebaseAnalytics instance = null;

  public static FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  /** Logs an event. */
  public void a(String event, Bundle params) {
    Log.d(TAG, "logEvent " + event + " " + params);
  }

  /** Sets the user id. */
  public void b(String userId) {
    Log.d(TAG, "setUserId " + userId);
  }

  /** Sets a user property. */
  public void c(String key, String value) {
    Log.d(TAG, "setUserProperty " + key + "=" + value);
  }

  public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    // Drops activity and screenClassOverride, which Firebase records as the screen's class.
    Log.d(TAG, "setCurrentScreen " + screenName);
  }
}
