/*
 * Holds one shared constant tag string for banner debug log output.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class BannerDebugTags {
    @NotNull
    public static final String bannerDebugTag = "BANNER-DEBUG";
}
