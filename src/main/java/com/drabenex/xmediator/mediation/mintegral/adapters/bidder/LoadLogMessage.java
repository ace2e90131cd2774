/*
 * Formats a load log line for the Mintegral interstitial and rewarded adapters from their load
 * parameters. An integer variant chooses the wording when invoke runs.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder;

import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams;

import kotlin.jvm.functions.Function0;

public final class LoadLogMessage implements Function0 {
    public final MintegralLoadParams params;
    public final int variant;

    public LoadLogMessage(MintegralLoadParams mintegralLoadParams, int i) {
        this.variant = i;
        this.params = mintegralLoadParams;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        MintegralLoadParams mintegralLoadParams = this.params;
        // Variants 0 and 2 read unitId, so they need non-null params. Variant 1 and every other
        // value append the params object itself, which prints "null" if it is null.
        switch (i) {
            case 0:
                return "InterstitialBidderCustomAdapter#load unitId: " + mintegralLoadParams.unitId;
            case 1:
                return "RewardedBidderCustomAdapter#load: " + mintegralLoadParams;
            case 2:
                return "InterstitialMediationCustomAdapter#load unitId: " + mintegralLoadParams.unitId;
            default:
                return "RewardedMediationCustomAdapter#load: " + mintegralLoadParams;
        }
    }
}
