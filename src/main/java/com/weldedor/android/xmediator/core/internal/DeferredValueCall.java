package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Pairs a BidParamsResolver with a Partner and, on invoke, passes both to one of three
 * BidParamsResolver message helpers: params success, starting params, or partner description.
 */
public final class DeferredValueCall implements Function0 {
    public final int selector;
    public final BidParamsResolver owner;
    public final Partner value;

    public DeferredValueCall(BidParamsResolver owner, Partner value, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Selector 0 gives the success message, 1 the starting message, and 2 or any other value
        // the partner description.
        switch (selector) {
            case 0:
                return BidParamsResolver.paramsSuccessMessage(owner, value);
            case 1:
                return BidParamsResolver.startingParamsMessage(owner, value);
            default:
                return BidParamsResolver.describePartner(owner, value);
        }
    }
}
