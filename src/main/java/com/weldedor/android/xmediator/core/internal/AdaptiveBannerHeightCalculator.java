/*
 * Maps an int to a rounded quotient, or to 0 when the adaptive-banner toggle is off.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import kotlin.math.MathKt;

public final class AdaptiveBannerHeightCalculator implements IntMapper {
    public AdaptiveBannerHeightCalculator() {
    }

    @Override
    public int map(int i) {
        int i2;
        if (!XMediatorToggles.INSTANCE.isAppLovinAdaptiveBannerEnabled()) {
            return 0;
        }
        // At 600 and up the divisor is 8.088889, so 728 gives 90; from 451 to 599 it is 7.8, so
        // 468 gives 60; at 450 or below, negatives included, it is 6.4, so 320 gives 50.
        if (i >= 600) {
            return MathKt.roundToInt(((float) i) / 8.088889f);
        }
        if (i > 450) {
            i2 = 78;
        } else {
            i2 = 64;
        }
        return MathKt.roundToInt(((float) i) / (((float) i2) / 10.0f));
    }
}
