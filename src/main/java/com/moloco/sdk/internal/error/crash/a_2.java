/*
 * Declares one method that takes only a continuation completing with Unit.
 */
package com.moloco.sdk.internal.error.crash;

import coroutines.Continuation2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface a_2 {
    @Nullable
    Object a(@NotNull Continuation2<? super Unit> continuation);
}
