/*
 * Builds the load-failure log text lazily from a held LoadAdError, so the string is only assembled
 * when a logger invokes this supplier.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class AdFailedLogMessage implements Function0 {

    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ LoadAdError loadError;

    public /* synthetic */ AdFailedLogMessage(LoadAdError loadAdError, int i) {

        this.$r8$classId = i;
        this.loadError = loadAdError;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        // Both branches give identical text, and the error message is read at invoke time rather
        // than at construction.
        switch (this.$r8$classId) {
            case 0:
                return "#onAdFailedToLoad. Error: " + this.loadError.getMessage();
            default:
                return "#onAdFailedToLoad. Error: " + this.loadError.getMessage();
        }
    }
}
