/*
 * Forwards a builder, a tag and a message to ComposeNodeHelper.appendPair and returns its string
 * result.
 */
package com.weldedor.android.xmediator.core.internal;

import textutil.ComposeNodeHelper;

public final class StringBuilderHelper {
    public static String joinText(StringBuilder append, String tag, String message) {
        return ComposeNodeHelper.appendPair(append, tag, message);
    }
}
