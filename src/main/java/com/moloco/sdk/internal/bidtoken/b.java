/*
 * Declares one method that takes a String and a continuation for an x_2 result parameterised by
 * a_2 and m_2.
 */
package com.moloco.sdk.internal.bidtoken;

import com.moloco.sdk.internal.m_2;
import com.moloco.sdk.internal.x_2;

import coroutines.Continuation2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface b {
    @Nullable
    Object a(@NotNull String value, @NotNull Continuation2<? super x_2<a_2, m_2>> continuation);
}
