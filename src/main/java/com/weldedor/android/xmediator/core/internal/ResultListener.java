package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Called with the cached waterfall that a lookup produced.
 */
public interface ResultListener {
    void onResult(@NotNull CachedWaterfall cachedWaterfall);
}
