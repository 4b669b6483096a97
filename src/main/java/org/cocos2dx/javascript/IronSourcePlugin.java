package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the Cocos2d-x activity to the ironSource SDK. One shared instance, reached through
 * _ironsrcPluginObj, owns the app key, the activity and a single listener that serves all three ad
 * units.
 */
public class IronSourcePlugin {
  Context _ctx = null;
  Activity _activity = null;
  private IronSource mIronsourceInstance;
  private Placement mPlacement;
  private IronsourceListener listener = null;
  /* number of rewards received during the current rewarded video */
  private Integer rewardedCount = 0;
  /* indicate that the interstitial video has played succeed */
  private Boolean iVShowSucceed = false;
  String appKey = "";
  public static IronSourcePlugin _ironsrcPluginObj = null;

  /**
   * Lazy singleton with no locking, so first use is expected on one thread.
   */
  public static IronSourcePlugin getInstance() {
    if (_ironsrcPluginObj == null) {
      _ironsrcPluginObj = new IronSourcePlugin();
    }
    return _ironsrcPluginObj;
  }

  /**
   * Always runs onCreate, even when the instance already exists. This rebinds the activity and
   * re-reads the app key each time. The cast assumes the Cocos2d-x context is an Activity.
   */
  public static void initialize() {
    System.out.println("{ironsource} initializing...");
    if (_ironsrcPluginObj == null) {
      _ironsrcPluginObj = new IronSourcePlugin();
    }
    _ironsrcPluginObj.onCreate((Activity) Cocos2dxActivity.getContext());
  }

  /**
   * Returns "" when jsonParams is malformed or has no "user_id" string, so the SDK then gets an
   * empty user id.
   */
  private String getUserId(String jsonParams) {
    String jsonUserId = "";
    try {
      JSONObject params = new JSONObject(jsonParams);
      jsonUserId = params.getString("user_id");
    } catch (Exception e) {
      System.out.println("{ironsource} exception" + e);
    }
    return jsonUserId;
  }

  /**
   * Calls a no-argument method on the shared instance by name. getMethod resolves only public
   * methods, including inherited ones. Lookup and invocation exceptions are swallowed.
   */
  public static void callPrivateOrPublicMethod(String methodName) {
    Method method = null;
    try {
      method = _ironsrcPluginObj.getClass().getMethod(methodName);
    } catch (NoSuchMethodException e) {
    } catch (SecurityException e) {
    }
    if (method == null) {
      return;
    }
    try {
      method.invoke(_ironsrcPluginObj);
    } catch (IllegalAccessException e) {
    } catch (InvocationTargetException e) {
    }
  }

  /**
   * The parameter type comes from para's runtime class. A String argument therefore matches only a
   * method declared with one String parameter.
   */
  public static void callPrivateOrPublicMethod(String methodName, String para) {
    Method method = null;
    try {
      method = _ironsrcPluginObj.getClass().getMethod(methodName, para.getClass());
    } catch (NoSuchMethodException e) {
    } catch (SecurityException e) {
    }
    if (method == null) {
      return;
    }
    try {
      method.invoke(_ironsrcPluginObj, para);
    } catch (IllegalArgumentException e) {
    } catch (IllegalAccessException e) {
    } catch (InvocationTargetException e) {
    }
  }


  /*
   * Plugin Overriding methods
   */
  public void onCreate(Activity activity) {
    // Must run before any init or show call, because those read _activity and appKey.
    PackageManager pm = activity.getBaseContext().getPackageManager();
    _activity = activity;
    _ctx = activity.getApplicationContext();
    try {
      ApplicationInfo appinfo = pm.getApplicationInfo(activity.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
      Bundle aBundle = appinfo.metaData;
      // If the manifest has no meta-data, aBundle is null and the exception is caught. appKey then
      // keeps its previous value, "" on a fresh instance.
      appKey = aBundle.getString("ironsource_app_key");
    } catch (Exception e) {
      System.out.println("{ironsource} Exception while loading manifest keys:" + e);
    }
    System.out.println("{ironsource} Installing for appKey:" + appKey);
    // The listener is created once and kept across repeated onCreate calls, so registrations made
    // earlier keep pointing at the same object.
    if (null == this.listener) {
      this.listener = new IronsourceListener();
    }
  }

  public void onStart() {
  }

  public void onPause() {
    System.out.println("{ironsource} onPause called");
    IronSource.onPause(_activity);
  }

  public void onResume() {
    System.out.println("{ironsource} onResume called");
    IronSource.onResume(_activity);
  }

  public void onStop() {
  }

  public void onNewIntent(Intent intent) {
  }

  public void onDestroy() {
  }

  public void onActivityResult(Integer requestCode, Integer resultCode, Intent data) {
  }

  /**
   * Always reports the back press as handled.
   */
  public boolean consumeOnBackPressed() {
    /* if we handled backPressed return true else return false */
    return true;
  }

  public void onBackPressed() {
  }

  public void onFirstRun() {
  }

  public void logError(String msg) {
  }

  public void onRenderResume() {
  }

  public void onRenderPause() {
  }

  /*
   * Sample plugin methods
   */
  /**
  * @param jsonParams  JSON holding the user_id
  */
  public void initOfferWallAd(String jsonParams) {
    System.out.println("{ironsource} Init offerwall Ad");
    // Client-side callbacks let reward and credit events reach the listener on the device.
    SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
    IronSource.setOfferwallListener(this.listener);
    // The listener and user id are set before init so they apply to this ad unit's initialization.
    IronSource.setUserId(this.getUserId(jsonParams));
    /* inits for offerwall ad unit */
    IronSource.init(_activity, appKey, IronSource.AD_UNIT.OFFERWALL);
  }

  public void initVideoAd(String jsonParams) {
    System.out.println("{ironsource} Init video Ad");
    SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
    IronSource.setRewardedVideoListener(this.listener);
    IronSource.setUserId(this.getUserId(jsonParams));
    /* inits for rewarded video ad unit */
    IronSource.init(_activity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
  }

  public void initInterstitial(String jsonParams) {
    System.out.println("{ironsource} Init Interstitial");
    /* set interstitial listener */
    IronSource.setInterstitialListener(this.listener);
    // Here the listener is set before the client-side callback flag, unlike the other two init
    // methods.
    SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
    IronSource.setUserId(this.getUserId(jsonParams));
    /* inits for interstitial ad unit */
    IronSource.init(_activity, appKey, IronSource.AD_UNIT.INTERSTITIAL);
  }

  /*
  * Show offer wall
  */
  public void showOffersForUserID(String jsonParams) {
    System.out.println("{ironsource} showOffers called");
    // When no offerwall is available this returns silently, and JS gets no event. jsonParams is
    // not read.
    if (IronSource.isOfferwallAvailable()) {
      IronSource.showOfferwall();
    }
  }

  /*
  * Show Interstitial
  */
  public void showInterstitial() {
    System.out.println("{ironsource} showInterstitial called");
    // Interstitial calls are posted to the UI thread because the caller may be on the GL thread.
    _activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
          IronSource.showInterstitial();
      }
    });
  }

  public void cacheInterstitial() {
    System.out.println("{ironsource} loadInterstitial");
    _activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
          IronSource.loadInterstitial();
      }
    });
  }

  /*
  * Show rewarded  video
  */
  public void showRVAd(String jsonParams) {
    System.out.println("{ironsource} showRVAd called");
    // Unlike interstitials, this calls the SDK on the caller's thread, and does nothing when no
    // video is available.
    if (IronSource.isRewardedVideoAvailable()) {
      System.out.println("{ironsource} IronSource.showRewardedVideo  called");
      IronSource.showRewardedVideo();
    }
  }

  /**
   * One object implements all three listener interfaces. Per-show state is kept in the outer
   * fields rewardedCount, mPlacement and iVShowSucceed.
   */
  public class IronsourceListener implements InterstitialListener, RewardedVideoListener, OfferwallListener {
    public void IronsourceAdAvailable() {
      callJSMethod("IronsourceAdAvailable", false);
    }

    public void IronsourceAdNotAvailable() {
      // The JS side must match this exact spelling, whose first letter is lower-case unlike the
      // other two events.
      callJSMethod("ironsourceAdNotAvailable", false);
    }

    public void IronsourceAdDismissed() {
      callJSMethod("IronsourceAdDismissed", false);
    }
    //Interstitial
    /**
    * Invoked when the initialization process has failed.
    * @param ironSourceError - An object which represents the reason of
    * initialization failure.
    */
    public void onInterstitialInitFailed(IronSourceError ironSourceError) {
      System.out.println("{ironsource} onInterstitialInitFail" + ironSourceError);
    }

    /**
    * Invoked when the initialization process was successful,
    * and the ad units are ready to load.
    */

    public void onInterstitialInitSuccess() {
      System.out.println("{ironsource} onInterstitialInitSuccess");
    }
    /**
    * Invoked when the Interstitial AD is ready to be shown after the
    * Interstitial 'load' function was called.
    * This method will be invoked only in the Manual Load method.
    */

    @Override
    public void onInterstitialAdReady() {
        System.out.println("{ironsource} onInterstitialReady");
        IronsourceAdAvailable();
    }

    /**
    * invoked when the Interstitial  AD failed to load.
    * @param ironSourceError - An object which represents the reason of the failure.
    * This method will be invoked only in the Manual Load method.
    */
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        System.out.println("{ironsource} onInterstitialLoadFailed" + ironSourceError);
        IronsourceAdNotAvailable();
    }

    /**
    * Invoked when the ad fails to be shown.
    * @param ironSourceError - An object which represents the reason of the failure.
    */
    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        System.out.println("{ironsource} onInterstitialAdShowFailed" + ironSourceError);
        IronsourceAdNotAvailable();
    }

    /**
    * Invoked when the ad is close and the user is about to return to the application.
    */
    @Override
    public void onInterstitialAdClosed() {
        System.out.println("{ironsource} onInterstitialAdClosed");
        // The status is "finished" only if onInterstitialAdShowSucceeded fired before this close.
        // Otherwise it is "closed".
        String status = iVShowSucceed ? "finished" : "closed";
        onIVAdClosed(status);
        // Reset after reporting, so the next interstitial starts as not succeeded.
        iVShowSucceed = false;
    }

    /**
    * Invoked when the ad was opened and shown successfully.
    */
    @Override
    public void onInterstitialAdOpened() {
      System.out.println("{ironsource} onInterstitialAdOpened");
    }

    /**
    * Invoked when the ad is clicked.
    */
    @Override
    public void onInterstitialAdClicked() {
      System.out.println("{ironsource} onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
      System.out.println("{ironsource} onInterstitialAdShowSucceeded");
      iVShowSucceed = true;
    }



    //Offerwall

    /**
    * Invoked when there is a change in the ad availability status.
    *
    * @param – available - value will change to YES when Offerwall are available.
    * You can then show the video by calling showOfferwall().
    * Value will change to NO when Offerwall isn't available.
    */
    @Override
    public void onOfferwallAvailable(boolean available) {
      System.out.println("{ironsource} onOfferwallAvailable");
      onOWAdAvailabilityChange(available);
    }
    /** Called each time the Offerwall is opened.
    */
    @Override
    public void onOfferwallOpened() {
      System.out.println("{ironsource} onOfferwallOpened");
    }

    /**
    * Called each time the Offerwall is showing and can't be shown
    */
    @Override
    public void onOfferwallShowFailed(IronSourceError ironSourceError) {
      System.out.println("{ironsource} onOfferwallShowFailed" + ironSourceError);
    }

    /**
    * Called each time the Offerwall is closed
    */
    @Override
    public void onOfferwallClosed() {
      System.out.println("{ironsource} onOWAdClosed");
    }


    /**
     OfferwallListener - Implement this interface if you want to get the
     "credits granted" events notifications.
    * @param credits - The credits value the user just earned. <p>
    * @param totalCredits  - The total credits value the user earned. <p>
    * @param credited - true if the credits were added to the user balance. <p>
    */
    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean credited) {
      System.out.println("{ironsource} onOWAdCredited");
      // Only the per-event credits are passed on, and onOWAdCredited logs them without sending
      // them. totalCredits and credited are not used. This always returns true.
      onOWAdCredited(credits);
      return true;
    }

    /**
    * Invoked when the method 'getOfferwallCredits' fails to retrieve
    * the user's credit balance info.
    */
    @Override
    public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
      System.out.println("{ironsource} onGetOfferwallCreditsFailed" + ironSourceError);
    }

    /// RewardedVideo
    /**
    * Called after a video has finished playing
    */
    @Override
    public void onRewardedVideoAdEnded() {
      System.out.println("{ironsource} onVideoEnd");
    }

    /**
    * Called after a video has started playing
    */
    @Override
    public void onRewardedVideoAdStarted() {
      System.out.println("{ironsource} onVideoStart");
    }

    /** Invoked when the RewardedVideo ad view has opened.
    * Your Activity will lose focus. Please avoid performing heavy
    * tasks till the video ad will be closed.
    */
    @Override
    public void onRewardedVideoAdOpened() {
      System.out.println("{ironsource} onRewardedVideoAdOpened");
    }

    /**
    * Invoked when the RewardedVideo ad view is about to be closed.
    * Your activity will now regain its focus.
    */
    @Override
    public void onRewardedVideoAdClosed() {
      System.out.println("{ironsource} onRewardedVideoAdClosed");
      // Reports everything gathered between open and close. Example: two reward events followed by
      // a close send rewardedCount 2 with the last placement's reward name.
      onRVAdClosed(mPlacement, rewardedCount);
      mPlacement = null;
      // Cleared after the report so counts never carry over into the next video. A close with no
      // reward sends placement null and count 0.
      rewardedCount = 0;
    }

    /**
    * Invoked when there is a change in the ad availability status.
    *
    * @param – available - value will change to YES when Rewarded Videos are available.
    * You can then show the video by calling showRewardedVideo().
    * Value will change to NO when no Videos are available.
    */
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
      System.out.println("{ironsource} onVideoAvailabilityChanged: " + available);

      onRVAvailabilityChange(available);
    }

    /**
    * Invoked when the user completed the video and should be rewarded.
    * If using server-to-server callbacks you may ignore this events and wait
    * for the callback from the ironSource server.
    *
    * @param – placement - the Placement the user completed a video from.
    */
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
      System.out.println("{ironsource} onRewardedVideoAdRewarded");
      // Only the latest placement is kept. Each reward event adds one to the count.
      mPlacement = placement;
      rewardedCount++;
    }

    /**
    * Invoked when the user completed the video and clicked on the provided CTA Button.
    *
    * @param – placement - the Placement the user completed a video from.
    */
    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
      System.out.println("{ironsource} onRewardedVideoAdClicked");
    }

    /**
    * Invoked when the video ad fails to be shown.
    *
    * @param IronSourceError The object that represents the error that
    * occurred when showing a video.
    */
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
      System.out.println("{ironsource} onRewardedVideoShowFail" + ironSourceError);
    }

    public void onInterstitialShowSuccess() {
      System.out.println("{ironsource} onInterstitialShowSuccess");
    }

    public void onInterstitialShowFailed(IronSourceError ironSourceError) {
      System.out.println("{ironsource} onInterstitialShowFailed" + ironSourceError);
    }

    public void onInterstitialOpen() {
    }

    public void onInterstitialClick() {
    }

    public void onInterstitialClose() {
      System.out.println("{ironsource} onInterstitialClose");
      this.IronsourceAdDismissed();
    }


    // result - "finished" when the interstitial was shown, otherwise "closed"
    public void onIVAdClosed(String result) {
      // A JSONException here is only logged, and whatever keys were put so far are still sent.
      JSONObject params = new JSONObject();
      try {
        params.put("callback",  "ironsourceIVAdClosed");
        params.put("status", result);
      } catch (JSONException e) {
        System.out.println("{ironsource} callJSMethod JSON-failure: "+ e.getMessage());
      }
      callJSMethod(params.toString(), true);
    }

    public void onOWAdCredited(int credits) {
      System.out.println("{ironsource} Credits received:" + credits);
      callJSMethod("ironsourceOWCredited", false);
    }

    public void onRVAdClosed(Placement placement, Integer rewardedCount) {
      // The placement is null when no reward arrived during the video, and the JSON then carries a
      // null placement.
      String placementName = null;
      if (placement != null) {
        placementName = placement.getRewardName();
      }
      System.out.println("{ironsource} RVAd rewarded received:" + placementName + " "+rewardedCount);
      JSONObject params = new JSONObject();
      try {
        params.put("callback",  "ironsourceRVAdClosed");
        params.put("placement", placementName);
        params.put("rewardedCount", rewardedCount);
      } catch (JSONException e) {
        System.out.println("{ironsource} callJSMethod JSON-failure: "+ e.getMessage());
      }
      callJSMethod(params.toString(), true);
    }

    public void onOWAdAvailabilityChange(boolean available) {
      System.out.println("{ironsource} ironsourceOnOWAvailabilityChange:" + available);
      // Only the event name reaches JS. The availability flag is logged but not sent.
      callJSMethod("ironsourceOnOWAvailabilityChange", false);
    }

    public void onRVAvailabilityChange(boolean available) {
      System.out.println("{ironsource} ironsourceOnRVAvailabilityChange:" + available);
      JSONObject params = new JSONObject();
      try {
        params.put("callback",  "ironsourceOnRVAvailabilityChange");
        params.put("available", available);
      } catch (JSONException e) {
        System.out.println("{ironsource} callJSMethod JSON-failure: "+ e.getMessage());
      }
      callJSMethod(params.toString(), true);
    }

    public void callJSMethod(String method, boolean isJsonParams) {
      // isJsonParams true means method is already a full JSON object holding a "callback" key.
      // false means it is just the callback name.
      PluginManager.getInstance().sendNativeEvent(method, isJsonParams, "{ironSource}");
    }
  }
}
