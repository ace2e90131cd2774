/*
 * Declares two continuation-based methods: a completes with Unit and b completes with a String.
 */
package com.moloco.sdk.internal.services.usertracker;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import coroutines.Continuation2;

public interface f {
    @Nullable
    Object a(@NotNull Continuation2<? super Unit> continuation);

    @Nullable
    Object b(@NotNull Continuation2<? super String> continuation);
}
