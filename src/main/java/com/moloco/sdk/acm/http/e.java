/*
 * Declares a single-method interface whose method takes a d_2 value, a callback that configures a
 * RequestBuilder, and a continuation typed for Diagnostics.
 */
package com.moloco.sdk.acm.http;

import diagnostics.Diagnostics;

import request.RequestBuilder;

import coroutines.Continuation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface e {
    @Nullable
    Object a(@NotNull d_2 answerAction, @NotNull Function1<? super RequestBuilder, Unit> configure, @NotNull Continuation2<? super Diagnostics> continuation);
}
