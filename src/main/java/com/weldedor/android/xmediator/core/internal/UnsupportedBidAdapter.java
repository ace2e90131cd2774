/*
 * Answers every bid request with an UnsupportedType load error, whatever network, slot or consent
 * configuration is given.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnsupportedBidAdapter implements BidRequester {
    @Override
    @Nullable
    public final Object requestBid(@NotNull ClientBidderNetwork clientBidderNetwork, @NotNull BidSlot bidSlot, @NotNull ConsentConfiguration consentConfiguration, @NotNull kotlin.coroutines.Continuation eventBus) {
        // The error is returned directly without suspending, so callers get the failure at once;
        // the continuation argument is never used.
        return new Either.Error<>(AdapterLoadError.UnsupportedType.INSTANCE);
    }
}
