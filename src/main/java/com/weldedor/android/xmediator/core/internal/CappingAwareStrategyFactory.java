/*
 * Picks a capping decision engine on every call and delegates the decision, ad type and string
 * included, to it.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CappingAwareStrategyFactory implements CapDecisionEngine {

  @Override
  @NotNull
  public final Decision decide(@NotNull AdType adType, @Nullable String str) {
    AtomicBoolean initialized = AdErrorCode.initialized;
    // With capping enabled, the strategy held by AdErrorCode.cappingTracker decides; otherwise the
    // not-initialized checker does, so a toggle change applies from the next call.
    CapDecisionEngine strategy = XMediatorToggles.INSTANCE.isCappingEnabled() ? (CappedStrategy) AdErrorCode.cappingTracker.getValue() : NotInitializedCappingChecker.instance;
    return strategy.decide(adType, str);
  }
}
