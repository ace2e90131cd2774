/*
 * A one-argument Kotlin function bound to a WaterfallInstanceResolver. The index decides whether
 * the incoming argument is cast to Throwable for onResolutionError or to SafeContinuation for
 * onContinuation.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.SafeContinuation;

import kotlin.jvm.functions.Function1;

public final class GlobalErrorHandler implements Function1 {
    public final int index;
    public final WaterfallInstanceResolver resolver;

    public GlobalErrorHandler(WaterfallInstanceResolver resolver, int i) {
        this.index = i;
        this.resolver = resolver;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                // The cast runs before the call, so an argument of the wrong type for the chosen
                // index throws ClassCastException here.
                return WaterfallInstanceResolver.onResolutionError(this.resolver, (Throwable) obj);
            default:
                return WaterfallInstanceResolver.onContinuation(this.resolver, (SafeContinuation) obj);
        }
    }
}
