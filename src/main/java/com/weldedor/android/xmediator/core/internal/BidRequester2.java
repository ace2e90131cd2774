/*
 * Declares a single requestBid call that takes a ServerBidderNetwork and returns a nullable
 * Object.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BidRequester2 {
    @Nullable
    Object requestBid(@NotNull ServerBidderNetwork serverBidderNetwork);
}
