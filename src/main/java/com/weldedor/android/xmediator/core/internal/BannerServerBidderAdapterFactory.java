/*
 * Supplies banner server-bidder adapters: requestBid uses only the given network and returns
 * whatever that network's banner server-bidder factory method creates.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerServerBidderAdapterFactory implements BidRequester2 {

  @Override
  @Nullable
  public final Object requestBid(@NotNull ServerBidderNetwork serverBidderNetwork) {
    return serverBidderNetwork.createBannerServerBidderAdapter();
  }
}
