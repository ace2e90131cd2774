package com.drabenex.xmediator.mediation.google_ads.internal;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Binds an ad unit id to a MarkupService created from the shared HTTP client.
 */
public final class GoogleAdsGateway {

    /** One HTTP client for every gateway, built on first use; each call names its full address. */
    private static final Lazy<Retrofit> client = LazyKt.lazy(() -> new Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(new OkHttpClient())
            .build());

    @NotNull public final String unitId;

    @NotNull public final ServiceHolder adServiceHolder;

    public GoogleAdsGateway(@NotNull String unitId) {
        // The client is taken lazily from HttpClientProvider, so every gateway reuses the same
        // instance.
        adServiceHolder = new ServiceHolder(client.getValue().create(MarkupService.class));
        this.unitId = unitId;
    }
}
