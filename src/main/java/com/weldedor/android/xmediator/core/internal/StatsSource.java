/*
 * Declares two fetches that return Object: fetchAll with no filter, and fetchForStats for the
 * given TestDeviceSettings, resumed through a StatsFetchContinuation.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StatsSource {
    @Nullable
    Object fetchAll(@NotNull ContinuationImpl continuation);

    @Nullable
    Object fetchForStats(@NotNull TestDeviceSettings statsSettings, @NotNull StatsFetchContinuation continuation);
}
