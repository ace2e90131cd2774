/*
 * Forwards a map and two ints to a static helper and returns its int result unchanged.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Map;

public final class MapIntUtils {

    public static int getIntOrDefault(Map map, int i, int i2) {
        return androidx.media3.extractor.text.cea.a_2.a(map, i, i2);
    }
}
