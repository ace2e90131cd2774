package com.weldedor.android.xmediator.core.internal;

import java.util.List;

public final class ListAppender {

    // Delegates to a shared helper that appends the list to the builder using the given separator.
    public static String join(StringBuilder sb, List list, char c) {
        // Appends the list items to sb separated by c and returns the resulting text.
        return androidx.compose.ui.autofill.a_2.q(sb, list, c);
    }
}
