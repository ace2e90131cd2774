/*
 * Runs a task function under a log string; the caller's continuation is passed in, and the result
 * may be null.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TaskRunner {
    @Nullable
    Object execute(@NotNull String log, @NotNull Function1<? super Tb.c<? super Unit>, ? extends Object> task,
            @NotNull Tb.c<? super Unit> continuation);
}
