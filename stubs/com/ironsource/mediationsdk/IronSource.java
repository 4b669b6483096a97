// Stand-in for the ironSource ad SDK: no ads are served. It logs what it is given and drives the
// listeners the way the SDK's callbacks would: every ad unit that is initialized has an ad.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;

public class IronSource {
  public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL }

  private static final String TAG = "IronSource";
  private static final String REWARD_NAME = "reward";
  private static final int OFFERWALL_CREDITS = 10;
  private static final EnumSet<AD_UNIT> initialized = EnumSet.noneOf(AD_UNIT.class);
  private static RewardedVideoListener rewardedVideoListener;
  private static InterstitialListener interstitialListener;
  private static OfferwallListener offerwallListener;
  private static boolean interstitialLoaded = false;
  private static int totalCredits = 0;

  public static void onResume(Activity activity) {
    Log.d(TAG, "onResume");
  }

  public static void onPause(Activity activity) {
    Log.d(TAG, "onPause");
  }

  public static void setRewardedVideoListener(RewardedVideoListener listener) {
    rewardedVideoListener = listener;
  }

  public static void setInterstitialListener(InterstitialListener listener) {
    interstitialListener = listener;
  }

  public static void setOfferwallListener(OfferwallListener listener) {
    offerwallListener = listener;
  }

  public static void setUserId(String userId) {
    Log.d(TAG, "setUserId " + userId);
  }

  public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    Log.d(TAG, "init appKey=" + appKey + " " + Arrays.toString(adUnits));
    for (AD_UNIT adUnit : adUnits) {
      initialized.add(adUnit);
      // Availability is reported at once, inside init, while the SDK reports it later, once an ad
      // has loaded.
      if (adUnit == AD_UNIT.REWARDED_VIDEO) {
        rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
      } else if (adUnit == AD_UNIT.OFFERWALL) {
        offerwallListener.onOfferwallAvailable(true);
      }
    }
  }

  public static boolean isRewardedVideoAvailable() {
    return initialized.contains(AD_UNIT.REWARDED_VIDEO);
  }

  public static void showRewardedVideo() {
    // There is no availability check: this sequence runs even before init, where the SDK reports a
    // show failure.
    rewardedVideoListener.onRewardedVideoAdOpened();
    rewardedVideoListener.onRewardedVideoAdStarted();
    rewardedVideoListener.onRewardedVideoAdEnded();
    rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(REWARD_NAME));
    rewardedVideoListener.onRewardedVideoAdClosed();
  }

  public static void loadInterstitial() {
    if (initialized.contains(AD_UNIT.INTERSTITIAL)) {
      interstitialLoaded = true;
      interstitialListener.onInterstitialAdReady();
    } else {
      interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(510, "interstitial not initialized"));
    }
  }

  public static void showInterstitial() {
    if (!interstitialLoaded) {
      interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "no interstitial loaded"));
      return;
    }
    interstitialLoaded = false;
    interstitialListener.onInterstitialAdOpened();
    interstitialListener.onInterstitialAdShowSucceeded();
    interstitialListener.onInterstitialAdClosed();
  }

  public static boolean isOfferwallAvailable() {
    return initialized.contains(AD_UNIT.OFFERWALL);
  }

  public static void showOfferwall() {
    // Every showing credits a fixed amount without checking init, while the SDK credits what the
    // user earned.
    totalCredits += OFFERWALL_CREDITS;
    offerwallListener.onOfferwallOpened();
    offerwallListener.onOfferwallAdCredited(OFFERWALL_CREDITS, totalCredits, true);
    offerwallListener.onOfferwallClosed();
  }
}
