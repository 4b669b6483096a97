/*
 * Bridges a script side to Firebase Analytics and Remote Config on Android. Script calls arrive by
 * name through callPrivateOrPublicMethod, which reflects onto the lazily created singleton and
 * passes it at most one JSON string argument. onCreate must run first with the activity: it stores
 * the activity, gets the analytics and installations instances, and sets up remote config on
 * devices whose manufacturer is not Amazon. Until then the analytics methods return early. A fetch
 * runs fetchConfig and, on success, sendRemoteConfigData, which either posts the values back as a
 * JSON native event or re-enters fetchConfig, bounded by the static attempt counter.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.c_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import q4.g_2;
import q4.h_2;
import q4.i_2;

public class FirebasePlugin {
    private com.google.firebase.remoteconfig.c_2 mFirebaseRemoteConfig;
    private FirebaseAnalytics mFirebaseAnalytics;
    private c_2 mFireBaseInstallations;
    /**
     * Both the constructor and getInstance assign this field, so reflective calls reach the most
     * recently constructed instance.
     */
    private static FirebasePlugin mFirebasePlugin;
    private Activity _activity;
    static String TAG = "{FirebasePlugin}";
    /**
     * Static, so the count is shared by all instances and carries over between fetches; only the
     * remote-config branch of onCreate resets it.
     */
    static int curr_attempt = 0;
    static final int MAX_FETCH_ATTEMPTS = 3;


    public FirebasePlugin(){
        mFirebasePlugin = this;
    }


    /**
     * A methodArg of length one or more looks up a public method taking one String, while null or
     * zero length looks up the no-argument method. For example, ("logEvent", "{...}") resolves
     * logEvent(String) and never the two-parameter logEvent. Lookup and invocation failures,
     * including exceptions thrown inside the target, are logged and swallowed.
     */
    public static void callPrivateOrPublicMethod(String methodName, String methodArg)
    {
        Boolean isString = methodArg != null && methodArg.length() > 0;
        FirebasePlugin firebasePlugin = FirebasePlugin.getInstance();
        Method method = null;

        try {
            if(isString){
                method = firebasePlugin.getClass().getMethod(methodName, String.class);
            } else{
                // no params
                method = firebasePlugin.getClass().getMethod(methodName);
            }
        } catch (SecurityException e) {
            Log.d(TAG, "Error Security Exception in callPrivateOrPublicMethod" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "Error No Such Method in callPrivateOrPublicMethod" + e.getMessage());
        }

        if (method == null) {
            return;
        }

        try {
            if(isString){
                method.invoke(firebasePlugin, methodArg);
            } else{
                method.invoke(firebasePlugin);
            }
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Error Illegal Argument in callPrivateOrPublicMethod" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.d(TAG, "Error Illegal Access in callPrivateOrPublicMethod" + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.d(TAG, "Error Invocation Target in callPrivateOrPublicMethod" + e.getMessage());
        }
    }
    
    /**
     * Gives the script side a static entry point; the logged count is the number of attempts made
     * before this one.
     */
    public static void fetch(){   
        Log.d(TAG, "fetch(): attempts = " + curr_attempt);
        FirebasePlugin.getInstance().fetchConfig();
    }



    /**
     * A lazily created instance has no activity and no Firebase instances until onCreate is called
     * on it.
     */
    public static FirebasePlugin getInstance() {
        if(mFirebasePlugin == null) {
            mFirebasePlugin = new FirebasePlugin();
        }
        return mFirebasePlugin;
    }

    public static void logGCStatus(String status) {
        try {
            // The event name is the status with a "GC_" prefix, so "start" becomes "GC_start",
            // sent with no parameters. Only Error subclasses are caught here.
            FirebasePlugin.getInstance().logEvent("GC_" + status, null);
        } catch (Error e) {
            Log.d(FirebasePlugin.TAG, "Error on logGCStatus");
        }
    }

    /**
     * Each call uses one attempt. With the limit of 3, the first three calls raise curr_attempt to
     * 1, 2 and 3 and start a fetch. A fourth call finds 3 >= 3, logs and returns without fetching.
     */
    public void fetchConfig() {
        if(curr_attempt >= MAX_FETCH_ATTEMPTS){
            Log.d(TAG, "Failed to load remote config");
            return;
        }
        curr_attempt++;

        Log.d(FirebasePlugin.TAG, "Fetching remote config, attempt: " + curr_attempt);

        // The listener is bound to _activity, so onCreate must have stored it first. On success,
        // f() is called before the values are read and sent.
        mFirebaseRemoteConfig.h()
        .addOnCompleteListener(_activity,
                task -> {
                    if (task.isSuccessful()) {
                        mFirebaseRemoteConfig.f();
                        FirebasePlugin.this.sendRemoteConfigData();
                    } else {
                        Log.d(TAG, " fetchConfig - failure");
                    }
                });
    }
    
    public void logEvent(final String event, Bundle params) {
        if(mFirebaseAnalytics == null) { return; }
        // Returns silently when onCreate has not set the analytics instance.
        mFirebaseAnalytics.a(event, params);
    }

    public void onCreate(final Activity _activity, Bundle savedInstanceState) {
        this._activity = _activity;
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(_activity);
            mFireBaseInstallations = c_2.getInstance();
            // On Amazon devices mFirebaseRemoteConfig stays null, so sendRemoteConfigData returns
            // without sending.
            if(!Build.MANUFACTURER.equals("Amazon")) {
                mFirebaseRemoteConfig = com.google.firebase.remoteconfig.c_2.k();
                h_2 configSettings = new h_2.b_2().c();
                mFirebaseRemoteConfig.s(configSettings);
                // Gives each onCreate a fresh budget of fetch attempts.
                curr_attempt = 0;
            }

        } catch (Exception e) {
            // The failure is only logged: fields set before it stay set, and later fields stay
            // null, so callers fall into their null checks.
            Log.d(FirebasePlugin.TAG, " init - failure: " + e.getMessage());
        }
    }

    
    public void onResume() {       
        if(mFirebaseAnalytics == null) { return; }
        // Fires on every resume, not only on a cold start, and carries no parameters.
        mFirebaseAnalytics.a("app_open", null);
    }

    void sendRemoteConfigData()
    {
        if(mFirebaseRemoteConfig == null) { return; }
        // The values map and the fetch info are both read here; the info decides whether an empty
        // map counts as a failure.
        Map<String, i_2> rc = mFirebaseRemoteConfig.i();
        g_2 info = mFirebaseRemoteConfig.j();

        
        JSONObject nativeData = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            // An empty result re-enters fetchConfig, which increments curr_attempt, so retries
            // stop after MAX_FETCH_ATTEMPTS. When info.a() is LAST_FETCH_STATUS_SUCCESS, an empty map
            // is still sent with "data" as {}.
            if(rc.isEmpty() && ( info.a() != com.google.firebase.remoteconfig.c_2.LAST_FETCH_STATUS_SUCCESS) )
            {
                Log.d(TAG, "Remote config data is empty! retrying fetch...");
                fetchConfig();
                return;
            }
            for (Map.Entry<String, i_2> entry :rc.entrySet())
            {
                // Each entry is stored under its own key using its a() result, so a map {"k": v}
                // becomes "data": {"k": v.a()}.
                data.put( entry.getKey(), entry.getValue().a() );
            }
            nativeData.put("callback", "onRemoteConfigFetched");
            nativeData.put("data", data);

            // The string sent has the shape {"callback":"onRemoteConfigFetched","data":{...}}.
            PluginManager.getInstance().sendNativeEvent( nativeData.toString(), true, FirebasePlugin.TAG);
        } catch (Exception e) {
            // Covers JSON errors and anything thrown by the send; nothing is retried on this path.
            Log.d(TAG, "Exception sendRemoteConfigData Event "  + e.getMessage() );
        }
    }

    /**
     * Expects JSON such as {"name":"Menu"}. Malformed JSON or a missing "name" is logged, and no
     * screen is set.
     */
    public void setScreen(final String nameObj) {
        if(mFirebaseAnalytics == null) { return; }
        // The fields are copied into finals for the anonymous Runnable, which makes the call on
        // the UI thread.
        final FirebaseAnalytics analytics = mFirebaseAnalytics;
        final Activity activity = _activity;
        try {
            final String name = new JSONObject(nameObj).getString("name");
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    analytics.setCurrentScreen(activity, name, null);

                }
            });
        } catch (JSONException e) {
            Log.d(FirebasePlugin.TAG, " set screen - failure: " + e.getMessage());
        }
    }

    /**
     * A null paramsObj throws at equals. Otherwise it expects a JSON object whose "uid" value goes
     * to b, while every other key and value pair goes to c.
     */
    public void setUserData(String paramsObj) {
        if(paramsObj.equals("\"\"")) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("firebase_instance_id", String.valueOf(mFireBaseInstallations.getId()));
        } else {
            if(mFirebaseAnalytics == null) { return; }
            try {
                JSONObject jsonObj = new JSONObject(paramsObj);
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObj.getString(key);
                    if ("uid".equals(key)) {
                        mFirebaseAnalytics.b(value);
                    } else {
                        mFirebaseAnalytics.c(key, value);
                    }
                }

                // A JSON error ends the loop, so keys read before the bad one have already been
                // applied.
                Log.d(FirebasePlugin.TAG, " setUserData - success");
            } catch (JSONException e) {
                Log.d(FirebasePlugin.TAG, " setUser - failure: " + e.getMessage());
            }
        }
    }

    /**
     * Expects input such as {"eventName":"win","params":{"level":5,"value":2.5,"mode":"hard"}}.
     * This gives level as a long 5, value as a double 2.5 and mode as the string "hard".
     */
    public void logEvent(String eventObj) {
        if(mFirebaseAnalytics == null) { return; }
        String eventName = "";
        try {
            Bundle bundle = new Bundle();
            JSONObject jsonObj = new JSONObject(eventObj);
            eventName = jsonObj.getString("eventName");
            jsonObj = jsonObj.getJSONObject("params");
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    if ("level".equals(key) || "score".equals(key)) {
                        bundle.putLong(key, jsonObj.getLong(key));
                    } else if ("value".equals(key)) {
                        bundle.putDouble(key, jsonObj.getDouble(key));
                    } else {
                        bundle.putString(key, jsonObj.getString(key));
                    }
                } catch (JSONException e) {
                    // A bad value drops only its own key, and the event is still sent with the
                    // remaining keys.
                    Log.d(FirebasePlugin.TAG, " track - failure: " + eventName + " - " + e.getMessage());
                }
            }
            mFirebaseAnalytics.a(eventName, bundle);
            Log.d(FirebasePlugin.TAG, " track - success: " + eventName);
        } catch (JSONException e) {
            // Malformed JSON, or a missing eventName or params, sends nothing. The logged name
            // stays empty if the failure came before eventName was read.
            Log.d(FirebasePlugin.TAG, " track - failure: " + eventName + " - " + e.getMessage());
        }

    }
}
