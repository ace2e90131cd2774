/*
 * Produces log lines for an interstitial adapter's lifecycle steps, each ending with the unitId
 * from the adapter's loadParams. The unitId is read when invoke runs, so loadParams must be set by
 * then or the field access throws NullPointerException.
 */
package com.drabenex.xmediator.mediation.mintegral;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public final class MintegralInterstitialLog implements Function0 {
    public final int caseIndex;
    /**
     * Held by reference, so the message reflects the adapter's state at invoke time, not at
     * construction.
     */
    public final MintegralInterstitialAdapter adapter;

    public MintegralInterstitialLog(MintegralInterstitialAdapter mintegralInterstitialAdapter, int i) {
        this.caseIndex = i;
        this.adapter = mintegralInterstitialAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MintegralInterstitialAdapter mintegralInterstitialAdapter = this.adapter;
        // Indices 0 to 3 select the onLoad, missing-activity, already-loaded and onShowed lines;
        // any other value, such as 4, gives the onDestroy line.
        switch (this.caseIndex) {
            case 0:
                HashSet hashSet = MintegralInterstitialAdapter.loadedUnitIds;
                return "call onLoad unitId: " + mintegralInterstitialAdapter.loadParams.unitId;
            case 1:
                HashSet hashSet2 = MintegralInterstitialAdapter.loadedUnitIds;
                return "MISSING_ACTIVITY unitId: " + mintegralInterstitialAdapter.loadParams.unitId;
            case 2:
                HashSet hashSet3 = MintegralInterstitialAdapter.loadedUnitIds;
                return "ALREADY_LOADED unitId: " + mintegralInterstitialAdapter.loadParams.unitId;
            case 3:
                HashSet hashSet4 = MintegralInterstitialAdapter.loadedUnitIds;
                return "call onShowed unitId: " + mintegralInterstitialAdapter.loadParams.unitId;
            default:
                HashSet hashSet5 = MintegralInterstitialAdapter.loadedUnitIds;
                return "call onDestroy unitId: " + mintegralInterstitialAdapter.loadParams.unitId;
        }
    }
}
