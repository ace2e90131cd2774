// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry): the reward of a closed ad.
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;
    private final String rewardName;
    private final String rewardAmount;

    public RewardInfo(boolean completeView, String rewardName, String rewardAmount) {
        this.completeView = completeView;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public boolean isCompleteView() {
        return completeView;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }
}
