/*
 * store pairs a non-null CacheKey with a nullable Long; clear takes no arguments.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ReportCache {

    void clear();
    void store(@NotNull CacheKey key, @Nullable Long timestamp);
}
