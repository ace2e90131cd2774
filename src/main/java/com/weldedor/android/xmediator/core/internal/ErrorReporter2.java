/*
 * Declares a suspending send that takes a Device and resumes with a Device.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ErrorReporter2 {

  Object send(@NotNull Device device, @NotNull Continuation<? super Device> continuation);
}
