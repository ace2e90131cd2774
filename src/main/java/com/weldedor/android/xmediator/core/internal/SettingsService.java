/*
 * Contract for a settings component that reports whether it is ready and has a run step that takes
 * a continuation.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SettingsService {
    boolean isReady();

    @Nullable
    Object run(@NotNull kotlin.coroutines.Continuation<? super Unit> continuation);
}
