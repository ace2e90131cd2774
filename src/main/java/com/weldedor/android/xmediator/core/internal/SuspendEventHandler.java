/*
 * Declares a suspending handler for a capping configuration. The call may return the coroutine
 * suspension marker instead of completing immediately.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendEventHandler {
   @Nullable
   Object handle(@NotNull CappingConfiguration configuration, @NotNull Continuation<? super Unit> continuation);
}
