package com.drabenex.xmediator.core.api;

import kotlin.jvm.functions.Function0;

/**
 * Several suppliers over one native ad; the variant index picks which one runs.
 */
public final class f implements Function0 {
    /**
     * 0 picks Native.b, 1 Native.c; any other value falls through to Native.a.
     */
    public final int b;
    public final Native c;

    public f(Native nativeAd, int variant) {
        b = variant;
        c = nativeAd;
    }

    @Override
    public final Object invoke() {
        // The captured native ad is passed unchanged to whichever branch runs.
        switch (b) {
            case 0:
                return Native.b(c);
            case 1:
                return Native.c(c);
            default:
                return Native.a(c);
        }
    }
}
