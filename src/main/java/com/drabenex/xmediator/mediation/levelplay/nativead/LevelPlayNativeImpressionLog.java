/*
 * Builds one of two native-ad log lines for a captured AdInfo and passes the text through the
 * adapter's buildLogMessage when invoke runs.
 */
package com.drabenex.xmediator.mediation.levelplay.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import kotlin.jvm.functions.Function0;

public final class LevelPlayNativeImpressionLog implements Function0 {
    public final int caseIndex;
    public final LevelPlayNativeAdapter adapter;
    public final AdInfo adInfo;

    public LevelPlayNativeImpressionLog(LevelPlayNativeAdapter levelPlayNativeAdapter, AdInfo adInfo, int i) {
        this.caseIndex = i;
        this.adapter = levelPlayNativeAdapter;
        this.adInfo = adInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.caseIndex;
        AdInfo adInfo = this.adInfo;
        // Only index 0 gives the impression line; every other index gives the invalid-ad line,
        // which also reads the adapter's loadParams at call time. A null adInfo prints as null
        // through string concatenation.
        switch (i) {
            case 0:
                return this.adapter.buildLogMessage("Impression { ad_info: " + adInfo);
            default:
                return this.adapter.buildLogMessage("onAdLoaded but ad is invalid. LoadInfo " + this.adapter.loadParams + " - AdInfo " + adInfo);
        }
    }
}
