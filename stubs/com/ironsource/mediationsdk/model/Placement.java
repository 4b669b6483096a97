// Stand-in for the ironSource ad SDK's placement.
package com.ironsource.mediationsdk.model;

public class Placement {
  private final String rewardName;

  public Placement(String rewardName) {
    this.rewardName = rewardName;
  }

  public String getRewardName() {
    return rewardName;
  }
}
