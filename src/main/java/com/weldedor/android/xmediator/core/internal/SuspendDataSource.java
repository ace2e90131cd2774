package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspend-style storage API; each call returns a result or the suspended marker through the
 * continuation.
 */
public interface SuspendDataSource {
    @Nullable
    Object countRecords(@NotNull Vb.c continuation);

    @Nullable
    Object deleteAll(@NotNull Vb.c continuation);

    /**
     * Deletes records whose timestamps fall between the two given bounds.
     */
    @Nullable
    Object deleteRecordsBetween(long j, long j2, @NotNull Vb.c continuation);

    @Nullable
    Object findByKey(@NotNull String str, @NotNull Vb.c continuation);

    @Nullable
    Object saveRecord(@NotNull ReportedPurchase reportedPurchase, @NotNull Vb.c continuation);

    @Nullable
    Object saveValue(@NotNull String str, double d, @NotNull Vb.c continuation);
}
