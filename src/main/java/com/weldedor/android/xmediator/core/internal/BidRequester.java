/*
 * Contract for requesting one bid from a client-side bidder network for a raw slot under the given
 * consents. requestBid uses the Kotlin continuation-passing form, taking a BidRequestContinuation
 * and returning a nullable Object.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration;
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot;
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BidRequester {
    @Nullable
    Object requestBid(
        @NotNull ClientBidderNetwork bidder,
        @NotNull BidSlot rawSlot,
        @NotNull ConsentConfiguration consents,
        @NotNull BidRequestContinuation continuation);
}
