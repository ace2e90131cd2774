/*
 * Static helper that forwards to b.B, moving the long value to the last argument.
 */
package com.weldedor.android.xmediator.core.internal;

public final class IntRangeUtils {
    public static final int toIntInRange(long value, int first, int second) {
        return androidx.compose.animation.b.B(first, second, value);
    }
}
