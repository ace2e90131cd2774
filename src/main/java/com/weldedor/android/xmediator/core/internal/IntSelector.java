/*
 * Static helper that forwards to b.f, moving the boolean condition to the last argument.
 */
package com.weldedor.android.xmediator.core.internal;

public final class IntSelector {
    public static final int selectInt(boolean condition, int first, int second) {
        return androidx.compose.animation.b.f(first, second, condition);
    }
}
