/*
 * Declares a data source that reports whether it is ready, fetches with a parameter map as a
 * suspending call, and returns its latest value without suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AsyncDataSource2 {
    boolean isReady();

    @Nullable
    Object fetchWith(@NotNull Map map, @NotNull kotlin.coroutines.Continuation continuation);

    @Nullable
    Object fetchLatest();
}
