/*
 * Receives the result of Google query-info generation and resumes the bidder's suspended call with
 * it. On success it resumes with a two-entry parameter map wrapped in Either.Success. On failure
 * it resumes with a RequestFailed error wrapped in Either.Error.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {

    public final SafeContinuation continuation;

    /**
     * The bidder argument is not stored; only the continuation is kept.
     */
    public QueryInfoCallback(GoogleBidderAdapter bidder, SafeContinuation continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // The generated query string is sent as buyer_uid, and is_hybrid_mode is always true.
        Map<String, Object> map = MapsKt.mapOf(new Pair[]{
                new Pair("buyer_uid", queryInfo.getQuery()),
                new Pair("is_hybrid_mode", Boolean.TRUE)
        });

        Either.Success result =
                new Either.Success(new ServerBidderAdapterResponse(map));
        continuation.resume(result);
    }

    @Override
    public void onFailure(String error) {
        // Failures always use code 100. The SDK's error text goes in the second RequestFailed
        // argument and null in the third, the reverse of the listeners, which pass the message
        // last.
        int errorCode = 100;
        AdapterLoadError adapterLoadError = new AdapterLoadError.RequestFailed(
                errorCode,
                error,
                null
        );

        Either result = new Either.Error(adapterLoadError);
        continuation.resume(result);
    }
}
