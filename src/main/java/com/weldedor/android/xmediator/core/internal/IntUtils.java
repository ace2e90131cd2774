/*
 * Offers clampInt, which forwards its three arguments unchanged to an external helper.
 */
package com.weldedor.android.xmediator.core.internal;

public final class IntUtils {
    public static int clampInt(int value, int min, int max) {
        return androidx.compose.animation.b.c(value, min, max);
    }
}
