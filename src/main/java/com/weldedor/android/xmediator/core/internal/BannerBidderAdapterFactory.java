/*
 * Bid requester for banners. It keeps the banner size given at construction, and on each request
 * builds a banner bidder configuration from the slot, the consent and that size, then lets the
 * client bidder network create the adapter.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.banner.BannerSize;
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration;
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot;
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork;
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerBidderAdapterFactory implements BidRequester {
    public final @NotNull Banner.Size size;

    public BannerBidderAdapterFactory(@NotNull Banner.Size size) {
        size.getClass();
        this.size = size;
    }

    @Override
    public final @Nullable Object requestBid(@NotNull ClientBidderNetwork clientBidderNetwork, @NotNull BidSlot bidSlot, @NotNull ConsentConfiguration consentConfiguration, @NotNull kotlin.coroutines.Continuation clientBidResultContinuation) {
        // The API size is converted to the domain BannerSize on every call. The network's return
        // value is passed back unchanged, and the continuation is passed through to the network.
        return clientBidderNetwork.createBannerBidderAdapter(new BannerBidderConfiguration(bidSlot, consentConfiguration, BannerSize.Companion.from(this.size)), clientBidResultContinuation);
    }
}
