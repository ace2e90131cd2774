package com.drabenex.xmediator.mediation.google_ads.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Binds an ad unit id to a MarkupService created from the shared HTTP client.
 */
public final class GoogleAdsGateway {

    @NotNull public final String unitId;

    @NotNull public final ServiceHolder adServiceHolder;

    public GoogleAdsGateway(@NotNull String unitId) {
        // The client is taken lazily from HttpClientProvider, so every gateway reuses the same
        // instance.
        final Object client = HttpClientProvider.client.getValue();
        adServiceHolder = new ServiceHolder(
            (MarkupService) ((Yd.V_2) client).b(
                MarkupService.class
            )
        );
        this.unitId = unitId;
    }
}
