/*
 * Lazily builds an IronSource interstitial failure log line from the error's message and the
 * adapter's load parameters, chosen between load and show failure.
 */
package com.drabenex.xmediator.mediation.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

import kotlin.jvm.functions.Function0;

public final class IronSourceInterstitialFailureMessage implements Function0 {
    // Selects load (0) or show failure message.
    public final int type;
    /**
     * Dereferenced on both branches, so a null error makes invoke throw NullPointerException.
     */
    public final IronSourceError error;
    public final IronSourceInterstitialAdapter adapter;

    public IronSourceInterstitialFailureMessage(IronSourceError error, IronSourceInterstitialAdapter adapter, int type) {
        this.type = type;
        this.error = error;
        this.adapter = adapter;
    }

    @Override
	public final Object invoke() {
		// Only 0 selects the load-failure text; every other value, not just 1, yields the
		// show-failure text.
		switch (this.type) {
			// loadParams is appended through string conversion, so a null value prints as "null".
			case 0: return "onInterstitialAdLoadFailed: " + this.error.getErrorMessage() + " - " + adapter.loadParams;
		}
		return "onInterstitialAdShowFailed: " + this.error.getErrorMessage() + " - " + adapter.loadParams;
	}
}
