/*
 * Declares a single load call that takes an InitializationInput and a Vb.c and may return null.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SettingsStore {
    @Nullable
    Object load(@NotNull InitializationInput initializationInput, @NotNull Vb.c continuation);
}
