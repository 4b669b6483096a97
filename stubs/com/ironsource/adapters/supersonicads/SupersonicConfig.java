// Stand-in for the ironSource ad SDK's adapter settings.
package com.ironsource.adapters.supersonicads;

import android.util.Log;

public class SupersonicConfig {
  private static final SupersonicConfig config = new SupersonicConfig();

  public static SupersonicConfig getConfigObj() {
    return config;
  }

  /**
   * Only logs here; the SDK's version stores the setting.
   */
  public void setClientSideCallbacks(boolean clientSideCallbacks) {
    Log.d("SupersonicConfig", "client-side callbacks: " + clientSideCallbacks);
  }
}
