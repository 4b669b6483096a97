/*
 * Checks FirebasePlugin in a started game whose JS is already ready, reading what reached JS from
 * the bridge log and analytics calls from the stub's log. Remote config comes from the JSON file
 * named by remote.config, and fetches fail while that property is unset.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class FirebasePluginTest extends GameTest {
  @Before
  public void jsReady() {
    // Runs after GameTest.startGame has cleared the flag, so events go straight to the bridge log
    // rather than to the pending queue.
    Util.onJSBInit();
    System.clearProperty("remote.config");
  }

  @Test
  public void fetchSendsTheServedValues() throws Exception {
    Path served = Files.createTempFile("remote-config", ".json");
    Files.writeString(served, "{\"bonus\":\"50\",\"ads\":\"true\"}");
    System.setProperty("remote.config", served.toString());
    FirebasePlugin.fetch();
    assertEquals(List.of("{\"callback\":\"onRemoteConfigFetched\",\"data\":{\"bonus\":\"50\",\"ads\":\"true\"}}"), sentToJs());
  }

  @Test
  public void failedFetchSendsNothingAndAFourthOnlyLogs() {
    for (int i = 0; i < 4; i++) {
      FirebasePlugin.fetch();
    }
    assertEquals(List.of(), sentToJs());
    List<String> logs = logs(FirebasePlugin.TAG);
    assertEquals(3, Collections.frequency(logs, " fetchConfig - failure"));
    assertEquals(1, Collections.frequency(logs, "Failed to load remote config"));
  }

  @Test
  public void logEventTypesItsParams() {
    FirebasePlugin.callPrivateOrPublicMethod("logEvent", "{\"eventName\":\"win\",\"params\":{\"level\":3.7,\"score\":9.9,\"value\":2,\"mode\":4}}");
    FirebasePlugin.callPrivateOrPublicMethod("logEvent", "{\"eventName\":\"bad\",\"params\":{\"level\":\"abc\",\"mode\":\"x\"}}");
    FirebasePlugin.callPrivateOrPublicMethod("logEvent", "{\"eventName\":\"none\"}");
    // Entry 0 is the app_open logged at startup; the total of 3 then shows that the call without
    // params logged no event.
    List<String> events = logs("FirebaseAnalytics").subList(1, 3);
    // The lookaheads allow any Bundle key order; 3.7 must arrive as 3 and 9.9 as 9, so decimals
    // are cut rather than rounded, while value arrives as 2.0 and mode as 4.
    assertTrue(events.get(0), events.get(0).matches("logEvent win Bundle\\[\\{(?=.*level=3[,}])(?=.*score=9[,}])(?=.*value=2\\.0[,}])(?=.*mode=4[,}]).*"));
    assertEquals("logEvent bad Bundle[{mode=x}]", events.get(1));
    assertEquals(3, logs("FirebaseAnalytics").size());
  }

  @Test
  public void userDataScreenAndGcStatusReachAnalytics() {
    FirebasePlugin.callPrivateOrPublicMethod("setUserData", "{\"uid\":\"p1\",\"country\":\"NZ\"}");
    FirebasePlugin.callPrivateOrPublicMethod("setUserData", "\"\"");
    FirebasePlugin.callPrivateOrPublicMethod("setScreen", "{\"name\":\"menu\"}");
    FirebasePlugin.logGCStatus("signed_in");
    assertEquals(List.of("logEvent app_open null", "setUserId p1", "setUserProperty country=NZ",
        "setCurrentScreen menu", "logEvent GC_signed_in null"), logs("FirebaseAnalytics"));
    assertTrue(logs(FirebasePlugin.TAG).stream().noneMatch(log -> log.startsWith("Error")));
  }

  @Test
  public void reflectiveCallTakesNoArgumentWhenEmptyAndLogsUnknownNames() {
    // An empty argument string must pick the no-argument method; the second app_open log proves
    // that onResume ran.
    FirebasePlugin.callPrivateOrPublicMethod("onResume", "");
    FirebasePlugin.callPrivateOrPublicMethod("noSuchMethod", "x");
    assertEquals(List.of("logEvent app_open null", "logEvent app_open null"), logs("FirebaseAnalytics"));
    assertTrue(logs(FirebasePlugin.TAG).get(0).startsWith("Error No Such Method"));
  }
}
