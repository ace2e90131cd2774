/*
 * Passes the list and both ints unchanged to b.h and returns its int.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

public final class ListUtils {
    public static int binarySearch(List list, int i, int i2) {
        return androidx.compose.animation.b.h(list, i, i2);
    }
}
