/*
 * Declares two lookups that take a ContinuationImpl and return Object: fetch with no arguments,
 * and fetchFor for one segmentation session configuration.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionSource {
    @Nullable
    Object fetch(@NotNull ContinuationImpl continuation);

    @Nullable
    Object fetchFor(@NotNull SegmentationSessionConfiguration configuration, @NotNull ContinuationImpl continuation);
}
