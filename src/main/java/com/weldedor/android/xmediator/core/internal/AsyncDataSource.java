/*
 * Declares two operations, reset and provide, each taking a continuation and returning a nullable
 * result.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AsyncDataSource {
    @Nullable
    Object reset(@NotNull Vb.c continuation);

    @Nullable
    Object provide(@NotNull Vb.c continuation);
}
