package com.drabenex.xmediator.core.api;

import com.weldedor.android.xmediator.core.internal.ez;
import com.weldedor.android.xmediator.core.internal.hi;

import kotlin.jvm.functions.Function0;

/**
 * Two suppliers over one captured value; the variant index picks which one runs.
 */
public final class e implements Function0 {
    /**
     * 0 selects BannerKt.a; every other value, including negatives, selects hi.a.
     */
    public final int b;
    public final ez c;

    public e(ez target, int variant) {
        b = variant;
        c = target;
    }

    @Override
    public final Object invoke() {
        // Only two outcomes exist, so any non-zero variant behaves like 1.
        switch (b) {
            case 0:
                return BannerKt.a(c);
            default:
                return hi.a(c);
        }
    }
}
