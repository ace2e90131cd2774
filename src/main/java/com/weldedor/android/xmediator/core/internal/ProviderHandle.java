/*
 * Declares a non-null provider snapshot and a suspend-style load that may return null.
 */
package com.weldedor.android.xmediator.core.internal;

import coroutines.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProviderHandle {

    @NotNull
    ProviderSnapshot snapshot();

    @Nullable
    Object load(@NotNull ContinuationImpl continuation);
}
