/*
 * Declares three suspending operations, a fetch by an AdTypePlacements value, a fetch by string
 * key and a save of a string, each resuming with Unit.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TrackingDataSource {

  @Nullable
  Object fetch(@NotNull AdTypePlacements adTypePlacements, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

  @Nullable
  Object fetchByKey(@NotNull String str, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

  @Nullable
  Object save(@NotNull String str, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
