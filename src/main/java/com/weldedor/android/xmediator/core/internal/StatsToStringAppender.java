/*
 * Appends an int and a char to the given builder and returns the builder's full text.
 */
package com.weldedor.android.xmediator.core.internal;

public final class StatsToStringAppender {
    public static String appendAndBuild(StringBuilder sb, int value, char c) {
        return sb.append(value).append(c).toString();
    }
}
