/*
 * Answers a bid request by wrapping the slot and consent settings in a new BidderConfiguration and
 * asking the given network for an interstitial bidder adapter. It returns whatever that suspending
 * call returns, a suspension marker included, and passes the caller's continuation straight
 * through.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration;
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot;
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork;
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterstitialBidderAdapterFactory implements BidRequester {
   @Override
   @Nullable
   public Object requestBid(
      @NotNull ClientBidderNetwork network,
      @NotNull BidSlot slot,
      @NotNull ConsentConfiguration consentConfiguration,
      @NotNull kotlin.coroutines.Continuation continuation) {
      return network.createInterstitialBidderAdapter(
         new BidderConfiguration(slot, consentConfiguration),
         continuation
      );
   }
}
