/*
 * Wraps an AdError and a variant number as a Kotlin Function0, so the error message is built only
 * when the function is invoked.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.AdError;

import kotlin.jvm.functions.Function0;

public final class AdErrorThunk implements Function0<Object> {
    public final int variant;
    public final AdError error;

    public AdErrorThunk(AdError error, int variant) {
        this.variant = variant;
        this.error = error;
    }

    @Override
    public Object invoke() {
        // Every variant, including values outside 0 to 6, returns the same
        // AdEventHelper.adErrorMessage text; the shown callers pass 1 and 2.
        switch (variant) {
            case 0:
                return AdEventHelper.adErrorMessage(error);
            case 1:
                return AdEventHelper.adErrorMessage(error);
            case 2:
                return AdEventHelper.adErrorMessage(error);
            case 3:
                return AdEventHelper.adErrorMessage(error);
            case 4:
                return AdEventHelper.adErrorMessage(error);
            case 5:
                return AdEventHelper.adErrorMessage(error);
            case 6:
                return AdEventHelper.adErrorMessage(error);
            default:
                return AdEventHelper.adErrorMessage(error);
        }
    }
}
