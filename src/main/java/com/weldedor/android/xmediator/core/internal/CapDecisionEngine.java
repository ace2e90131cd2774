/*
 * Decides which Decision applies for an ad type and an optional placement id.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CapDecisionEngine {

    @NotNull
    Decision decide(@NotNull AdType adType, @Nullable String placementId);
}
