// Stand-in for the Pangle SDK's rewarded-ad listener (outside code, not served by the registry).
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    void onUserEarnedReward(PAGRewardItem rewardItem);

    void onUserEarnedRewardFail(int errorCode, String errorMessage);
}
