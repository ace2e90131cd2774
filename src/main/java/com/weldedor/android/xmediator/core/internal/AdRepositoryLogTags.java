/*
 * Holds one public constant, the log tag string AR-CACHE-STATUS, for cache status messages.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class AdRepositoryLogTags {
    @NotNull
    public static final String CACHE_STATUS_TAG = "AR-CACHE-STATUS";
}
