// Stand-in for the ironSource ad SDK's offerwall listener.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface OfferwallListener {
  void onOfferwallAvailable(boolean available);

  void onOfferwallOpened();

  void onOfferwallShowFailed(IronSourceError ironSourceError);

  boolean onOfferwallAdCredited(int credits, int totalCredits, boolean credited);

  void onGetOfferwallCreditsFailed(IronSourceError ironSourceError);

  void onOfferwallClosed();
}
