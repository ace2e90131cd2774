/*
 * Passes the builder, string and character unchanged to an external helper and returns its string
 * result.
 */
package com.weldedor.android.xmediator.core.internal;

public final class StringAppender {
    public static String append(StringBuilder sb, String str, char c) {
        return androidx.compose.animation.b.o(sb, str, c);
    }
}
