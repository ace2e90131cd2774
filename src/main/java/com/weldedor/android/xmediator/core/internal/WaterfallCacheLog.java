/*
 * Holds the log category name used for waterfall cache messages.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class WaterfallCacheLog {
    @NotNull
    public static final String category = "WATERFALL-CACHE";
}
