/*
 * Declares a suspending refresh and an accessor for a behavioral stats time series that may be
 * null.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InstanceHolder {
   @Nullable
   Object refresh(@NotNull Continuation<? super Unit> continuation);

   @Nullable
   BehavioralStatsTimeSeries getInstance();
}
