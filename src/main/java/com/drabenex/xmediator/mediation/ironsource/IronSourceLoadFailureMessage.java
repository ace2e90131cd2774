/*
 * Lazily builds IronSource failure log lines for load failures by ad format or for SDK init
 * failure, using the error held by the instance.
 */
package com.drabenex.xmediator.mediation.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

import kotlin.jvm.functions.Function0;

public final class IronSourceLoadFailureMessage implements Function0 {
    // Selects which failure message is built.
    public final int type;
    public final IronSourceError error;

    public IronSourceLoadFailureMessage(IronSourceError error, int type) {
        this.type = type;
        this.error = error;
    }

    @Override
	public final Object invoke() {
		switch (this.type) {
			// Only this branch checks for null, printing "onFailedToLoad null". The others rely on
			// string concatenation, which also turns a null error into "null", so no branch
			// throws.
			case 0: return "onFailedToLoad " + (error == null ? null : error.getErrorCode());
			case 1: return "onBannerAdLoadFailed: " + error;
			case 2: return "onInterstitialAdLoadFailed: " + error;
			case 3: return "onRewardedAdLoadFailed: " + error;
		}
		// Values above 3, or negative, all report an init failure.
		return "IronSource SDK init failed: " + error;
	}
}
