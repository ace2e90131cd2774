/*
 * Appends the exception's string form to the given builder, which mutates the builder, and returns
 * the builder's full text.
 */
package com.weldedor.android.xmediator.core.internal;

public final class ExceptionFormatter {
    public static String formatException(Exception exc, StringBuilder sb) {
        return sb.append(exc).toString();
    }
}
