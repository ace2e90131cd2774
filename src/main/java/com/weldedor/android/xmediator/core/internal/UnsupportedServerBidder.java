/*
 * Server-side bid requester that never bids: requestBid ignores the network and at once returns an
 * error Either holding AdapterLoadError.UnsupportedType, without suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnsupportedServerBidder implements BidRequester2 {
    @Override
    public final @Nullable Object requestBid(@NotNull ServerBidderNetwork serverBidderNetwork) {
        return new Either.Error<>(AdapterLoadError.UnsupportedType.INSTANCE);
    }
}
