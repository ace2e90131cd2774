/*
 * Builds the destroy or show log line for the rewarded Mintegral mediation adapter, tagged with
 * that adapter's userId.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation;

import kotlin.jvm.functions.Function0;

public final class DestroyShowLogMessage implements Function0 {
    public final RewardedMediationCustomAdapter adapter;
    public final int variant;

    public DestroyShowLogMessage(RewardedMediationCustomAdapter rewardedMediationCustomAdapter, int i) {
        this.variant = i;
        this.adapter = rewardedMediationCustomAdapter;
    }

    @Override
    public final Object invoke() {
        RewardedMediationCustomAdapter rewardedMediationCustomAdapter = this.adapter;
        // Only 0 gives the destroy text, and any other variant gives the show text. userId is read
        // at invoke time, so it reflects the adapter's current value and prints "null" when that
        // value is null.
        switch (this.variant) {
            case 0:
                return "RewardedMediationCustomAdapter#destroy: " + rewardedMediationCustomAdapter.userId;
            default:
                return "RewardedMediationCustomAdapter#show: " + rewardedMediationCustomAdapter.userId;
        }
    }
}
