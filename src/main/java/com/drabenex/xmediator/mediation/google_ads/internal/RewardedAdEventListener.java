/*
 * Relays a GoogleRewardedAdapter's paid-event and earned-reward callbacks from the Google SDK to
 * the adapter's logger, paid-event notification and reward listener.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.rewarded.RewardListener;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Same behaviour as RewardedAdListener, but bound to a GoogleRewardedAdapter. Paid events log with kind
 * 1 instead of 0.
 */
public final class RewardedAdEventListener implements OnPaidEventListener, OnUserEarnedRewardListener {
    public final GoogleRewardedAdapter adapter;

    public RewardedAdEventListener(GoogleRewardedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public void onPaidEvent(AdValue adValue) {
        GoogleRewardedAdapter fullScreenOwner = this.adapter;
        // The paid line is built lazily by PaidEventLogMessage, so its text is produced only when
        // it is evaluated.
        fullScreenOwner.dispatcher.debug(new PaidEventLogMessage(adValue, 1));
        // The flag is read from the config on each event rather than cached in this listener.
        boolean reportImpression = fullScreenOwner.config.impressionData;
        AdEventHelper.notifyPaidEvent(fullScreenOwner, fullScreenOwner.dispatcher, reportImpression, adValue);
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public void onUserEarnedReward(RewardItem item) {
        GoogleRewardedAdapter fullScreenOwner = this.adapter;
        // The debug line reuses MaxLogMessages kind 18 from the AppLovin MAX adapter package.
        fullScreenOwner.dispatcher.debug(new MaxLogMessages(18));
        AdLogger dispatcher = fullScreenOwner.dispatcher;
        // The reward item is never read; only the fact of earning is forwarded. With no reward
        // listener set, the reward is dropped with a warning naming onEarnReward.
        RewardListener rewardListener = fullScreenOwner.getRewardListener();
        if (rewardListener != null) {
            rewardListener.onEarnReward();
        } else {
            AdEventHelper.logWarning(dispatcher, "onEarnReward");
        }
    }
}
