/*
 * Groups the bidding services for one app and session. It stores the app id, session id and bid
 * requester, and builds a PrebidBidder and a BidParamsResolver that share the same adapter
 * registry, clock, application, session id and activity provider.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;

import com.weldedor.android.xmediator.core.domain.context.ActivityProvider;

import org.jetbrains.annotations.NotNull;

public final class ServiceBundle {
    @NotNull
    public final String appId;
    @NotNull
    public final BidRequester bidRequester;
    @NotNull
    public final BidParamsResolver bidResolver;
    @NotNull
    public final String sessionId;
    @NotNull
    public final PrebidBidder waterfallResolver;

    public ServiceBundle(@NotNull String appId, @NotNull BidRequester bidRequester, @NotNull BidRequester2 bidder,
                         @NotNull AdapterRegistry adapters, @NotNull ConsentParser consents,
                         @NotNull UptimeClock time, @NotNull Application context,
                         @NotNull String sessionId, @NotNull ActivityProvider activityProvider) {
        WaterfallConfigRegistry defaults = WaterfallConfigRegistry.INSTANCE;
        this.appId = appId;
        this.bidRequester = bidRequester;
        this.sessionId = sessionId;
        // Only PrebidBidder receives the consent parser and the bid requester; the BidRequester2
        // bidder goes only to the BidParamsResolver below.
        this.waterfallResolver = new PrebidBidder(appId, adapters, bidRequester, consents, time, context, sessionId, activityProvider);
        this.bidResolver = new BidParamsResolver(adapters, time, context, sessionId, bidder, activityProvider);
    }
}
