package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Suspending handler given an ad type and a float value.
 */
public interface AdRequestHandler {

  Object handle(@NotNull AdType adType, float value, @NotNull Continuation<? super Unit> continuation);
}
