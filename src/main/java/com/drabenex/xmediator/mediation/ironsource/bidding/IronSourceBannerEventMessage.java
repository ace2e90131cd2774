/*
 * Lazily builds IronSource banner event log lines from the view's ad info, read when invoke runs.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding;

import com.unity3d.ironsourceads.banner.BannerAdView;

import kotlin.jvm.functions.Function0;

public final class IronSourceBannerEventMessage implements Function0 {
    // Selects which event message is built.
    public final int type;
    /**
     * Must be non-null when invoke runs, since every branch calls getAdInfo.
     */
    public final BannerAdView view;

    public IronSourceBannerEventMessage(BannerAdView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
	public final Object invoke() {
		// 0 is shown, 1 is loaded; any other value reports a click.
		switch (this.type) {
			case 0: return "onBannerAdShown: " + view.getAdInfo();
			case 1: return "onBannerAdLoaded: " + view.getAdInfo();
		}
		return "onBannerAdClicked: " + view.getAdInfo();
	}
}
