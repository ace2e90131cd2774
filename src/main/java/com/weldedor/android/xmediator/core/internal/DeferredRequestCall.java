package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Captures an AdLoadResult.Failure and waits until invoke to describe it, through either
 * AdCallbackMapper.mapFailure or WaterfallInstanceResolver.describeFailure.
 */
public final class DeferredRequestCall implements Function0 {
    public final int selector;
    public final AdLoadResult.Failure request;

    public DeferredRequestCall(AdLoadResult.Failure request, int selector) {
        this.selector = selector;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        // 0 selects the mapper; any other value selects the resolver's description of the same
        // failure.
        switch (selector) {
            case 0:
                return AdCallbackMapper.mapFailure(request);
            default:
                return WaterfallInstanceResolver.describeFailure(request);
        }
    }
}
