/*
 * Defers building a message about a native ad and the view it appears in. invoke passes the stored
 * ad, view and Either.Success value to either the reshow builder or the show builder.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.domain.core.Either;

import kotlin.jvm.functions.Function0;

/**
 * Builds a log message for a native ad shown in a view;
 * caseIndex selects which message builder is used.
 */
public final class NativeAdViewInvoker implements Function0 {
    /**
     * 0 picks the reshow message; every other value, negatives included, picks the show message.
     */
    public final int caseIndex;
    public final NativeAd ad;
    public final NativeView view;
    /**
     * Passed through unchanged to the builder; the invoker itself never inspects it.
     */
    public final Either.Success success;


    public NativeAdViewInvoker(NativeAd ad, NativeView view, Either.Success success, int caseIndex) {
        this.caseIndex = caseIndex;
        this.ad = ad;
        this.view = view;
        this.success = success;
    }


    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                NativeView view = this.view;
                Either.Success success = this.success;
                return NativeAd.reshowSuccessMessage(ad, view, success);
            }
            default: {
                NativeView view = this.view;
                Either.Success success = this.success;
                return NativeAd.showSuccessMessage(ad, view, success);
            }
        }
    }

}
