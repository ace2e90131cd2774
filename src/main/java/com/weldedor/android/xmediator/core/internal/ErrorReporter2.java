package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending send of error data for a device.
 */
public interface ErrorReporter2 {

  @Nullable
  Object send(@NotNull Device device, @NotNull SuspendTypes.Continuation2 continuation);
}
