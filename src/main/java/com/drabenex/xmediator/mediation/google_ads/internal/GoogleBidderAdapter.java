package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter;
import com.drabenex.xmediator.core.utils.WrapCallbackKt;
import com.drabenex.xmediator.mediation.applovin.internal.AdLoadDispatcher;
import com.google.android.gms.ads.AdFormat;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

/**
 * Supplies the server bidding parameters for a single ad format.
 */
public final class GoogleBidderAdapter implements ServerBidderAdapter {

    public GoogleBidderAdapter(final @NotNull AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public final AdFormat adFormat;

    @Override
    public Object getServerParams(@NotNull Continuation $completion) {
        // Turns the callback-based token request into a suspending call that resumes through the
        // wrapped continuation.
        return WrapCallbackKt.wrapCallback(
                new AdLoadDispatcher(this, 3),
                $completion
        );
    }
}
