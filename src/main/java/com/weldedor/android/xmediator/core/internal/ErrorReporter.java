package com.weldedor.android.xmediator.core.internal;

import coroutines.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stores error reports and flushes those already stored.
 */
public interface ErrorReporter {

    @Nullable
    Object flush(@NotNull ContinuationImpl continuation);

    @Nullable
    Object store(@NotNull ErrorReport2 errorReport2, @NotNull ErrorStoreContinuation continuation);
}
