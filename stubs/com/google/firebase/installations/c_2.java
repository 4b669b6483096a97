// Stand-in for Firebase Installations, under the obfuscated name the plugin calls.
package com.google.firebase.installations;

import java.util.UUID;

public class c_2 {
  private static c_2 instance = null;
  /**
   * A new random UUID for each process, while Firebase keeps one installation id across launches.
   */
  private final String id = UUID.randomUUID().toString();

  public static c_2 getInstance() {
    if (instance == null) {
      instance = new c_2();
    }
    return instance;
  }

  /** The id of this installation. */
  public String getId() {
    return id;
  }
}
