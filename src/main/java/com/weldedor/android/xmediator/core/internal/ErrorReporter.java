/*
 * Declares suspend-style error report handling: store saves one report and flush resumes with a
 * list of reports.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ErrorReporter {

    Object flush(@NotNull Continuation<? super List<ErrorReport2>> continuation);

    Object store(@NotNull ErrorReport2 errorReport2, @NotNull Continuation<? super Unit> continuation);
}
