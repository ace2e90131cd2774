/*
 * Requests a video bid by wrapping the bid slot and consent in a BidderConfiguration. It then
 * delegates to the network's createVideoBidderAdapter, passing on the continuation, so it may
 * return the suspension marker.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration;
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot;
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork;
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoBidderAdapterFactory implements BidRequester {
    @Override
    @Nullable
    public final Object requestBid(@NotNull ClientBidderNetwork network, @NotNull BidSlot slot, @NotNull ConsentConfiguration consent, @NotNull kotlin.coroutines.Continuation eventBus) {
        return network.createVideoBidderAdapter(new BidderConfiguration(slot, consent), eventBus);
    }
}
