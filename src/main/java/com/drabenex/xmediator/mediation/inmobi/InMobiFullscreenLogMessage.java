/*
 * Builds InMobi fullscreen callback log lines lazily as a Kotlin Function0, joining a callback
 * name with the adapter's placement id when invoke runs. The codes differ from
 * InMobiBannerLogMessage: 0 means onAdClicked here but onRequestPayloadCreationFailed there. A
 * type value must therefore be paired with the matching class.
 */
package com.drabenex.xmediator.mediation.inmobi;

import kotlin.jvm.functions.Function0;

public final class InMobiFullscreenLogMessage implements Function0 {
    // Selects which callback message is built.
    public final int type;
    /**
     * Dereferenced on every branch when invoke runs, so the adapter and its loadParams must be
     * non-null by then.
     */
    public final InMobiFullscreenAdapter adapter;

    public InMobiFullscreenLogMessage(InMobiFullscreenAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
	public final Object invoke() {
		// Codes 0 to 11 are listed; 12, or any value not listed, returns onAdDismiss. Type 6 with
		// placement id abc gives "onRewardEarned placementId:abc".
		switch (this.type) {
			case 0: return "onAdClicked placementId:" + adapter.loadParams.placementId;
			case 1: return "onRequestPayloadCreationFailed placementId:" + adapter.loadParams.placementId;
			case 2: return "onAdFetchFailed placementId:" + adapter.loadParams.placementId;
			case 3: return "onImpressionRecorded placementId:" + adapter.loadParams.placementId;
			case 4: return "onUserLeftApplication placementId:" + adapter.loadParams.placementId;
			case 5: return "onFailedToShow placementId:" + adapter.loadParams.placementId;
			case 6: return "onRewardEarned placementId:" + adapter.loadParams.placementId;
			case 7: return "onRequestPayloadCreated placementId:" + adapter.loadParams.placementId;
			case 8: return "onAdShown placementId:" + adapter.loadParams.placementId;
			case 9: return "onAdLoaded placementId:" + adapter.loadParams.placementId;
			case 10: return "onAdFetchSuccessful placementId:" + adapter.loadParams.placementId;
			case 11: return "onAdWillDisplay placementId:" + adapter.loadParams.placementId;
		}
		return "onAdDismiss placementId:" + adapter.loadParams.placementId;
	}
}
