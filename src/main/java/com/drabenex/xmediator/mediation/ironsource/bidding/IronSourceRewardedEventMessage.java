/*
 * Lazily builds IronSource rewarded ad event log lines, appending the ad's info fetched at invoke
 * time.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding;

import com.unity3d.ironsourceads.rewarded.RewardedAd;

import kotlin.jvm.functions.Function0;

public final class IronSourceRewardedEventMessage implements Function0 {
    // Selects which event message is built.
    public final int type;
    /**
     * Dereferenced on every branch, so it must be non-null.
     */
    public final RewardedAd ad;

    public IronSourceRewardedEventMessage(RewardedAd ad, int type) {
        this.type = type;
        this.ad = ad;
    }

    @Override
	public final Object invoke() {
		// 0 to 3 cover reward earned, clicked, shown and loaded; any other value reports a
		// dismissal.
		switch (this.type) {
			case 0: return "onUserEarnedReward: " + ad.getAdInfo();
			case 1: return "onRewardedAdClicked: " + ad.getAdInfo();
			case 2: return "onRewardedAdShown: " + ad.getAdInfo();
			case 3: return "onRewardedAdLoaded: " + ad.getAdInfo();
		}
		return "onRewardedAdDismissed: " + ad.getAdInfo();
	}
}
