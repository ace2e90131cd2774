/*
 * Answers every bid request with an error result holding the unsupported-type load error, whatever
 * bidder network is passed.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnsupportedBidderResolver implements BidRequester2 {
   @Override
   @Nullable
   public final Object requestBid(@NotNull ServerBidderNetwork bidder) {
      // The error is returned directly rather than suspending, and each call wraps the shared
      // error instance in a new Either.
      return new Either.Error<>(AdapterLoadError.UnsupportedType.INSTANCE);
   }
}
