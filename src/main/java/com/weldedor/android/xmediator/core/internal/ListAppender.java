package com.weldedor.android.xmediator.core.internal;

import java.util.List;

public final class ListAppender {

    // Appends the list (as its string form) and then the closing character c.
    public static String join(StringBuilder sb, List list, char c) {
        return sb.append(list).append(c).toString();
    }
}
