package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AsyncDataSource {
    /**
     * Suspends until the load completes.
     */
    @Nullable
    Object load(@NotNull Vb.c continuation);

    @Nullable
    Object save(@NotNull Vb.c continuation);
}
