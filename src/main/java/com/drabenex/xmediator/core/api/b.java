/*
 * Wraps a Banner and, on invoke, returns the result of one of four Banner static methods, chosen
 * by the variant given to the constructor.
 */
package com.drabenex.xmediator.core.api;

import kotlin.jvm.functions.Function0;

/**
 * Several suppliers over one banner; the variant index picks which one runs.
 */
public final class b implements Function0 {
    public final int b;
    public final Banner c;

    public b(Banner banner, int variant) {
        b = variant;
        c = banner;
    }

    @Override
    public final Object invoke() {
        // Variant 0 calls Banner.b and 1 calls Banner.a, the reverse of their letters. Any value
        // other than 0 to 2 goes to Banner.d.
        switch (b) {
            case 0:
                return Banner.b(c);
            case 1:
                return Banner.a(c);
            case 2:
                return Banner.c(c);
            default:
                return Banner.d(c);
        }
    }
}
