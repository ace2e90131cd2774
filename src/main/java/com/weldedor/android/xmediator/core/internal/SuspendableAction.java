/*
 * Single suspendable operation that completes with Unit and takes the caller's continuation.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendableAction {
    @Nullable
    Object perform(@NotNull Continuation<? super Unit> continuation);
}
