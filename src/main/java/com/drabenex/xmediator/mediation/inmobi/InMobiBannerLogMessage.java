/*
 * Builds InMobi banner callback log lines lazily: each instance is a Kotlin Function0 that returns
 * the callback name plus the adapter's placement id, and the text is only built when invoke is
 * called.
 */
package com.drabenex.xmediator.mediation.inmobi;

import kotlin.jvm.functions.Function0;

public final class InMobiBannerLogMessage implements Function0 {
    // Selects which callback message is built.
    public final int type;
    /**
     * Read only inside invoke, so the placement id is taken when the message is logged, not when
     * this object is created; a null adapter or loadParams only fails at that point.
     */
    public final InMobiBannerAdapter adapter;

    public InMobiBannerLogMessage(InMobiBannerAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
	public final Object invoke() {
		// Codes 0 to 8 map to named callbacks, and any other value, negatives included, falls
		// through to onAdFetchSuccessful. For example, type 4 with placement id 123 yields
		// "onAdLoaded placementId:123".
		switch (this.type) {
			case 0: return "onRequestPayloadCreationFailed placementId:" + adapter.loadParams.placementId;
			case 1: return "onRequestPayloadCreated placementId:" + adapter.loadParams.placementId;
			case 2: return "onUserLeftApplication placementId:" + adapter.loadParams.placementId;
			case 3: return "onAdClicked placementId:" + adapter.loadParams.placementId;
			case 4: return "onAdLoaded placementId:" + adapter.loadParams.placementId;
			case 5: return "onAdDismissed placementId:" + adapter.loadParams.placementId;
			case 6: return "onImpressionRecorded placementId:" + adapter.loadParams.placementId;
			case 7: return "onRewardsUnlocked placementId:" + adapter.loadParams.placementId;
			case 8: return "onAdFetchFailed placementId:" + adapter.loadParams.placementId;
		}
		return "onAdFetchSuccessful placementId:" + adapter.loadParams.placementId;
	}
}
