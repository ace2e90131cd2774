/*
 * Pairs a banner AdView with the bidder response it belongs to, as one immutable value.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse;
import com.google.android.gms.ads.AdView;

import org.jetbrains.annotations.NotNull;

public final class BannerBidResponse {

    @NotNull
    public final AdView adView;

    @NotNull
    public final BidderAdapterResponse bidResponse;

    public BannerBidResponse(
        @NotNull final AdView adView,
        @NotNull final BidderAdapterResponse bidResponse
    ) {
        // Throws NullPointerException for a null view; bidResponse gets no such check.
        adView.getClass();

        this.adView = adView;
        this.bidResponse = bidResponse;
    }
}
