/*
 * Passes builder, map and separator character unchanged to androidx.compose.animation.b.q and
 * returns its string.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Map;

public final class JoinUtils {
    public static String appendEntries(StringBuilder builder, Map map, char c) {
        return androidx.compose.animation.b.q(builder, map, c);
    }
}
