/*
 * Holds a shared dim gray color, parsed once from its hex string when the class loads.
 */
package com.tappx.ads;

import android.graphics.Color;

public abstract class ColorDefaults {
    public static final int defaultGrayColor = Color.parseColor("#696969");
}
