/*
 * Returns the int from a helper called with the start and end indexes ahead of the string.
 */
package com.weldedor.android.xmediator.core.internal;

public final class StringIndexHelper {
    public static int findIndexOf(String s, int startIndex, int endIndex) {
        return androidx.compose.foundation.text.modifiers.a_2.c(startIndex, endIndex, s);
    }
}
