/*
 * Wraps one MarkupService in a single final field; GoogleAdsGateway builds it from its shared
 * Retrofit client.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import org.jetbrains.annotations.NotNull;

public final class ServiceHolder {

    @NotNull
    public final MarkupService adService;

    public ServiceHolder(@NotNull MarkupService adService) {
        this.adService = adService;
    }
}
