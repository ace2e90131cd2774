/*
 * Produces server-side bidding parameters by generating a Google QueryInfo signal for the ad
 * format given at construction. getServerParams suspends through wrapCallback and reads the
 * application context from GoogleAdsInitializer. It builds a request that carries a request agent
 * and an AdMob extras bundle, then starts query generation. QueryInfoCallback later resumes the
 * suspended call with the outcome.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter;
import com.drabenex.xmediator.core.utils.WrapCallbackKt;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GoogleBidderAdapter implements ServerBidderAdapter {

    public GoogleBidderAdapter(final @NotNull AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    /**
     * One instance serves one format; every query it generates uses this value.
     */
    public final AdFormat adFormat;

    @Override
    public Object getServerParams(@NotNull Continuation $completion) {
        // wrapCallback turns the callback-style generation into a suspending call. The lambda
        // itself only returns Unit; the real result arrives when QueryInfoCallback resumes the
        // continuation passed to it.
        return WrapCallbackKt.wrapCallback(
                continuation -> {
                    // The query is generated only while the application context is still held.
                    // When it is gone, nothing is generated and the continuation is not resumed.
                    Context context = GoogleAdsInitializer.INSTANCE.getAppContext().get();
                    if (context != null) {
                        Bundle extras = new Bundle();
                        // The query_info_type entry travels as AdMob network extras on the signal
                        // request, alongside the request agent set on the builder.
                        extras.putString("query_info_type", "requester_type_2");
                        QueryInfo.generate(
                                context,
                                adFormat,
                                new AdRequest.Builder().setRequestAgent("gbid_for_inhouse")
                                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build(),
                                new QueryInfoCallback(this, continuation));
                    }
                    return Unit.INSTANCE;
                },
                $completion
        );
    }
}
