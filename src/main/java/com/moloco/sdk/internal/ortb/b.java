/*
 * Declares one method that takes a String and a continuation for an x_2 result over g and a_2.
 */
package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.ortb.model.g;
import com.moloco.sdk.internal.x_2;

import coroutines.Continuation2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface b {
    @Nullable
    Object a(@NotNull String value, @NotNull Continuation2<? super x_2<g, a_2>> continuation);
}
