/*
 * Relays a RewardedAdapterImpl's paid-event and earned-reward callbacks from the Google SDK. Paid
 * events are logged lazily and passed, with the config's impressionData flag, to
 * AdEventHelper.notifyPaidEvent. Earned rewards are forwarded to the adapter's reward listener
 * when one is set.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.rewarded.RewardListener;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardedAdListener implements OnUserEarnedRewardListener, OnPaidEventListener {
    public final RewardedAdapterImpl adapter;

    public RewardedAdListener(RewardedAdapterImpl adapter) {
        this.adapter = adapter;
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public void onPaidEvent(AdValue adValue) {
        RewardedAdapterImpl rewardedAdapterImpl = this.adapter;
        // Kind 0 is passed to PaidEventLogMessage, but any kind gives the same text.
        rewardedAdapterImpl.dispatcher.debug(new PaidEventLogMessage(adValue, 0));
        boolean reportImpression = rewardedAdapterImpl.config.impressionData;
        AdEventHelper.notifyPaidEvent(rewardedAdapterImpl, rewardedAdapterImpl.dispatcher, reportImpression, adValue);
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public void onUserEarnedReward(RewardItem item) {
        RewardedAdapterImpl rewardedAdapterImpl = this.adapter;
        rewardedAdapterImpl.dispatcher.debug(new MaxLogMessages(18));
        AdLogger dispatcher = rewardedAdapterImpl.dispatcher;
        // The listener is looked up when the reward arrives, so one set after the ad loads still
        // receives it; the RewardItem's contents are not used.
        RewardListener rewardListener = rewardedAdapterImpl.getRewardListener();
        if (rewardListener != null) {
            rewardListener.onEarnReward();
        } else {
            AdEventHelper.logWarning(dispatcher, "onEarnReward");
        }
    }
}
