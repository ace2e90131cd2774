/*
 * Defers building a native-ad message: the ad and a case number are stored, and invoke passes the
 * ad to the builder that the case picks.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.weldedor.android.xmediator.core.internal.NativeAutorefreshManager;

import kotlin.jvm.functions.Function0;

/**
 * Builds a log message for a native ad; caseIndex selects which
 * message builder is used.
 */
public final class NativeAdFailureInvoker implements Function0 {
    /**
     * 0 selects the destroy message, 1 the loading message, and any other value the load-success
     * message.
     */
    public final int caseIndex;
    public final NativeAd ad;


    public NativeAdFailureInvoker(NativeAd ad, int caseIndex) {
        this.caseIndex = caseIndex;
        this.ad = ad;
    }


    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return NativeAd.destroyMessage(ad);
            case 1:
                return NativeAutorefreshManager.loadingMessage(ad);
            default:
                return NativeAutorefreshManager.loadSuccessMessage(ad);
        }
    }

}
