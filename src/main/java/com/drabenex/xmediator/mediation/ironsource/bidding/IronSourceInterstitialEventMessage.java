/*
 * Lazily builds IronSource interstitial event log lines that append the ad's info, fetched from
 * the ad each time invoke is called.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding;

import com.unity3d.ironsourceads.interstitial.InterstitialAd;

import kotlin.jvm.functions.Function0;

public final class IronSourceInterstitialEventMessage implements Function0 {
    // Selects which event message is built.
    public final int type;
    /**
     * Every branch calls getAdInfo, so a null ad throws when invoked.
     */
    public final InterstitialAd ad;

    public IronSourceInterstitialEventMessage(InterstitialAd ad, int type) {
        this.type = type;
        this.ad = ad;
    }

    @Override
	public final Object invoke() {
		// 0 to 2 map to shown, dismissed and clicked; any other value reports the ad as loaded.
		switch (this.type) {
			case 0: return "onInterstitialAdShown: " + ad.getAdInfo();
			case 1: return "onInterstitialAdDismissed: " + ad.getAdInfo();
			case 2: return "onInterstitialAdClicked: " + ad.getAdInfo();
		}
		return "onInterstitialAdLoaded: " + ad.getAdInfo();
	}
}
