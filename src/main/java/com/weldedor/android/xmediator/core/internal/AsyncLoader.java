package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A suspending load using keywords and an integer floor price.
 */
public interface AsyncLoader {
    @Nullable
    Object load(@NotNull String keywords, int floorCpm, @NotNull ContinuationImpl continuation);
}
