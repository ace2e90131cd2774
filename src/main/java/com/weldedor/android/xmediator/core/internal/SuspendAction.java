package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspendable operation.
 */
public interface SuspendAction {
   /**
    * Suspends until the action is executed.
    */
   @Nullable
   Object run(@NotNull Continuation<? super Unit> continuation);
}
