package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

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
   Object run(@NotNull ContinuationImpl continuation);
}
