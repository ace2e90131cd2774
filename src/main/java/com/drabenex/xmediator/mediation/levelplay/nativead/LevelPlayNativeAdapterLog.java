/*
 * Supplies one of five fixed action labels, passed through the adapter's buildLogMessage, as the
 * result of a Function0, so the text is built only when invoke runs.
 */
package com.drabenex.xmediator.mediation.levelplay.nativead;

import kotlin.jvm.functions.Function0;

public final class LevelPlayNativeAdapterLog implements Function0 {
    public final int caseIndex;
    public final LevelPlayNativeAdapter adapter;

    public LevelPlayNativeAdapterLog(LevelPlayNativeAdapter levelPlayNativeAdapter, int i) {
        this.caseIndex = i;
        this.adapter = levelPlayNativeAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 to 3 pick Load, Destroy, Render view and Clear previous render ad; any other
        // value, such as 4 or -1, falls through to Clicked.
        switch (this.caseIndex) {
            case 0:
                return this.adapter.buildLogMessage("Load");
            case 1:
                return this.adapter.buildLogMessage("Destroy");
            case 2:
                return this.adapter.buildLogMessage("Render view");
            case 3:
                return this.adapter.buildLogMessage("Clear previous render ad");
            default:
                return this.adapter.buildLogMessage("Clicked");
        }
    }
}
