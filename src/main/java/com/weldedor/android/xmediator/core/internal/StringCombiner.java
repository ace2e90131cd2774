/*
 * Passes two strings to Z0.h.h and returns the string it gives back.
 */
package com.weldedor.android.xmediator.core.internal;

public final class StringCombiner {
    public static String combine(String first, String second) {
        return Z0.h.h(first, second);
    }
}
