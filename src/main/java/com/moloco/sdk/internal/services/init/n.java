/*
 * Declares two overloads of a, each taking a duration and a continuation; the second also takes a
 * j error.
 */
package com.moloco.sdk.internal.services.init;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import coroutines.Continuation2;

public interface n {
    @Nullable
    Object a(long duration, @NotNull Continuation2<? super Unit> continuation);

    @Nullable
    Object a(@NotNull j error, long duration, @NotNull Continuation2<? super Unit> continuation);
}
