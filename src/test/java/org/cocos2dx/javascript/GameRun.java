/*
 * Replays a script of static bridge calls against a running AppActivity, printing each call and
 * any exception to standard output. Every parameter is typed String, so only methods that take
 * Strings can be reached; the main looper is drained after each line so posted callbacks run
 * before the next call.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The example game run: Android starts AppActivity, then the calls file named by -Dcalls plays the
 * game's JS side, one bridge call a line (class path, static method, String arguments).
 * mvn -q test -Dtest=GameRun -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {
  @Test
  public void run() throws Exception {
    ShadowLog.stream = System.out;
    ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
      if (line.isBlank() || line.startsWith("#")) {
        continue;
      }
      System.out.println("JS> " + line);
      // A limit of 4 keeps spaces inside the last argument: a/B f x {"k": 1} gives class a/B,
      // method f, and the arguments x and {"k": 1}.
      String[] call = line.split(" ", 4);
      Object[] args = Arrays.copyOfRange(call, 2, call.length);
      Class<?>[] types = new Class<?>[args.length];
      Arrays.fill(types, String.class);
      try {
        Class.forName(call[0].replace('/', '.')).getMethod(call[1], types).invoke(null, args);
      } catch (InvocationTargetException e) {
        e.getCause().printStackTrace(System.out);
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      shadowOf(Looper.getMainLooper()).idle();
    }
    game.pause().stop().destroy();
  }
}
