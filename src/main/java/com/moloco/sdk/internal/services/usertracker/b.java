/*
 * Declares three continuation-based methods: a completes with Unit, b completes with a String, and
 * an overload of a takes a user ID.
 */
package com.moloco.sdk.internal.services.usertracker;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import coroutines.Continuation2;

public interface b {
    @Nullable
    Object a(@NotNull Continuation2<? super Unit> continuation);

    @Nullable
    Object b(@NotNull Continuation2<? super String> continuation);

    @Nullable
    Object a(@NotNull String userId, @NotNull Continuation2<? super Unit> continuation);
}
