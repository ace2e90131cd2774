package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending handler given an ad type, a float value and the tracking job.
 */
public interface AdRequestHandler {

  @Nullable
  Object handle(@NotNull AdType adType, float value, @NotNull FirstImpressionEcpmTrackingJob firstImpressionEcpmTrackingJob);
}
