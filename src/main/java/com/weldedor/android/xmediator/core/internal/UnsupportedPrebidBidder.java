/*
 * Implements BidRequester without suspending. requestBid ignores its network, slot, consent and
 * continuation and returns its result directly, so callers receive the error at once and the
 * continuation is never resumed.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Answers every bid request with an unsupported-type error.
 */
public final class UnsupportedPrebidBidder implements BidRequester {
    @Override
    @Nullable
    public final Object requestBid(
            @NotNull ClientBidderNetwork network,
            @NotNull BidSlot slot,
            @NotNull ConsentConfiguration consentConfiguration,
            @NotNull kotlin.coroutines.Continuation callback
    ) {
        // A fresh Either.Error is built on each call around the shared UnsupportedType singleton.
        return new Either.Error<>(AdapterLoadError.UnsupportedType.INSTANCE);
    }
}
