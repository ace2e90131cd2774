/*
 * Forwards a single String argument to one of two failure reporters for an InterstitialAdBase.
 */
package com.solrivia.mobile.interstitialads;

import kotlin.jvm.functions.Function1;

public final class InterstitialStringCall implements Function1 {
    public final InterstitialAdBase base;
    public final int kind;

    public InterstitialStringCall(InterstitialAdBase base, int kind) {
        this.kind = kind;
        this.base = base;
    }

    @Override
    public Object invoke(Object a) {
        // Kind 0 reports a show failure through InterstitialAdBase$show$2 and any other kind calls
        // notifyFailed. The argument is cast to String, so null passes but any other type throws.
        switch (kind) {
            default:
                return InterstitialAdBase.notifyFailed(base, (String) a);
            case 0:
                return InterstitialAdBase$show$2.reportShowFailure(base, (String) a);
        }
    }
}
