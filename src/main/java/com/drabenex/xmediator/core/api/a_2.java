/*
 * Defers one of six static calls on a captured value until invoke runs. The variant fixed at
 * construction chooses the call, and any value outside 0 to 4 falls through to gs.b.
 */
package com.drabenex.xmediator.core.api;

import com.weldedor.android.xmediator.core.internal.gs;
import com.weldedor.android.xmediator.core.internal.rk;

import kotlin.jvm.functions.Function0;

/**
 * Several suppliers over one captured value; the variant index picks which one runs.
 */
public final class a_2 implements Function0 {
    public final int b;
    public final rk c;

    public a_2(rk target, int variant) {
        b = variant;
        c = target;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 2 call Banner and 3 and 4 call gs. Variant 5 and every other value,
        // negatives included, reach the default branch.
        switch (b) {
            case 0:
                return Banner.a(c);
            case 1:
                return Banner.b(c);
            case 2:
                return Banner.c(c);
            case 3:
                return gs.c(c);
            case 4:
                return gs.a(c);
            default:
                return gs.b(c);
        }
    }
}
