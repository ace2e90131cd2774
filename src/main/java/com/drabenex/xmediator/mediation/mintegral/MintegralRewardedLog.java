/*
 * Produces rewarded-adapter lifecycle log lines prefixed with MintegralRewardedAdapter#, each
 * ending with the unitId read from the adapter's loadParams when invoke runs.
 */
package com.drabenex.xmediator.mediation.mintegral;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public final class MintegralRewardedLog implements Function0 {
    public final int caseIndex;
    public final MintegralRewardedAdapter adapter;

    public MintegralRewardedLog(MintegralRewardedAdapter mintegralRewardedAdapter, int i) {
        this.caseIndex = i;
        this.adapter = mintegralRewardedAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MintegralRewardedAdapter mintegralRewardedAdapter = this.adapter;
        // The index order differs from the interstitial variant: here 0 is onShowed and 1 is
        // onLoad, and every other value, 2 included, gives onDestroy.
        switch (this.caseIndex) {
            case 0:
                HashSet hashSet = MintegralRewardedAdapter.loadedUnitIds;
                return "MintegralRewardedAdapter#onShowed unitId: " + mintegralRewardedAdapter.loadParams.unitId;
            case 1:
                HashSet hashSet2 = MintegralRewardedAdapter.loadedUnitIds;
                return "MintegralRewardedAdapter#onLoad unitId: " + mintegralRewardedAdapter.loadParams.unitId;
            default:
                HashSet hashSet3 = MintegralRewardedAdapter.loadedUnitIds;
                return "MintegralRewardedAdapter#onDestroy unitId: " + mintegralRewardedAdapter.loadParams.unitId;
        }
    }
}
