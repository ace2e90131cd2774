/*
 * BidRequester2 whose requestBid returns the interstitial server bidder adapter that the given
 * network creates. It uses nothing but the network argument.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServerBidderRequester implements BidRequester2 {
    @Override
    @Nullable
    public Object requestBid(@NotNull ServerBidderNetwork network) {
        return network.createInterstitialServerBidderAdapter();
    }
}
