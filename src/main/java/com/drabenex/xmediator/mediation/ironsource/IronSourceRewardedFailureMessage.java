/*
 * Lazily builds an IronSource rewarded video failure log line from the error's message and the
 * adapter's load parameters, for either a load or a show failure.
 */
package com.drabenex.xmediator.mediation.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

import kotlin.jvm.functions.Function0;

public final class IronSourceRewardedFailureMessage implements Function0 {
    // Selects load (0) or show failure message.
    public final int type;
    /**
     * getErrorMessage is called on both branches, so the error must be non-null.
     */
    public final IronSourceError error;
    public final IronSourceRewardedAdapter adapter;

    public IronSourceRewardedFailureMessage(IronSourceError error, IronSourceRewardedAdapter adapter, int type) {
        this.type = type;
        this.error = error;
        this.adapter = adapter;
    }

    @Override
	public final Object invoke() {
		// Only 0 gives the load-failure text; any other value reports a show failure.
		switch (this.type) {
			case 0: return "onRewardedVideoAdLoadFailed: " + this.error.getErrorMessage() + " - " + adapter.loadParams;
		}
		return "onRewardedVideoAdShowFailed: " + this.error.getErrorMessage() + " - " + adapter.loadParams;
	}
}
