/*
 * Checks IronSourcePlugin against the stub IronSource, which reports an ad for every initialized
 * unit. The stub's state is static and carries over between tests, so each test initializes only
 * the units it checks. JS is marked ready first, so callbacks reach the bridge log at once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class IronSourcePluginTest extends GameTest {
  @Before
  public void initialize() {
    Util.onJSBInit();
    IronSourcePlugin.initialize();
  }

  // The only test that initializes rewarded video, so no earlier test has made one available.
  @Test
  public void rewardedVideoIsShownOnceAvailable() {
    IronSourcePlugin.callPrivateOrPublicMethod("showRVAd", "{}");
    // Nothing is sent, since rewarded video is not initialized yet and the stub reports no ad
    // available.
    assertEquals(List.of(), sentToJs());
    IronSourcePlugin.callPrivateOrPublicMethod("initVideoAd", "{\"user_id\":\"p1\"}");
    IronSourcePlugin.callPrivateOrPublicMethod("showRVAd", "{}");
    assertEquals(List.of("{\"callback\":\"ironsourceOnRVAvailabilityChange\",\"available\":true}",
        "{\"callback\":\"ironsourceRVAdClosed\",\"placement\":\"reward\",\"rewardedCount\":1}"), sentToJs());
  }

  @Test
  public void interstitialIsShownOnceLoaded() {
    IronSourcePlugin.callPrivateOrPublicMethod("initInterstitial", "{\"user_id\":\"p1\"}");
    // This is shown before cacheInterstitial has loaded one, so the show fails, and JS receives
    // that as ironsourceAdNotAvailable.
    IronSourcePlugin.callPrivateOrPublicMethod("showInterstitial");
    IronSourcePlugin.callPrivateOrPublicMethod("cacheInterstitial");
    IronSourcePlugin.callPrivateOrPublicMethod("showInterstitial");
    assertEquals(List.of("{\"callback\":\"ironsourceAdNotAvailable\"}", "{\"callback\":\"IronsourceAdAvailable\"}",
        "{\"callback\":\"ironsourceIVAdClosed\",\"status\":\"finished\"}"), sentToJs());
    assertTrue(logs("IronSource").contains("init appKey=YOUR_IRONSOURCE_APP_KEY [INTERSTITIAL]"));
  }

  @Test
  public void offerwallCreditsWithAMalformedUserId() {
    // Malformed JSON leaves the user id empty, as the bare setUserId log shows, yet the offerwall
    // still initializes and credits.
    IronSourcePlugin.callPrivateOrPublicMethod("initOfferWallAd", "{user_id");
    IronSourcePlugin.callPrivateOrPublicMethod("showOffersForUserID", "{}");
    assertEquals(List.of("{\"callback\":\"ironsourceOnOWAvailabilityChange\"}", "{\"callback\":\"ironsourceOWCredited\"}"), sentToJs());
    assertTrue(logs("IronSource").contains("setUserId "));
  }

  @Test
  public void unknownMethodNameDoesNothing() {
    // Covers both overloads, with and without an argument string.
    IronSourcePlugin.callPrivateOrPublicMethod("noSuchMethod");
    IronSourcePlugin.callPrivateOrPublicMethod("noSuchMethod", "{}");
    assertEquals(List.of(), sentToJs());
  }
}
