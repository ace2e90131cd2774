/*
 * Immutable holder of one ad load's request id and the seven objects it works with. The fields are
 * public and final, so readers use them directly and nothing can replace them after construction.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class AdLoadContext {
    public final @NotNull AdLoadParams2 sessionConfig;
    public final @NotNull ConfigRegistry environment;
    public final @NotNull TimeSource consent;
    public final @NotNull AdCacheChecker placement;
    public final @NotNull String requestId;
    public final @NotNull AdFormat loader;
    public final @NotNull PromiseReadyListener bidders;
    public final @NotNull AdRequestBuilder listener;

    public AdLoadContext(@NotNull AdLoadParams2 sessionConfig, @NotNull ConfigRegistry environment, @NotNull TimeSource consent, @NotNull AdCacheChecker placement, @NotNull String requestId, @NotNull AdFormat loader, @NotNull PromiseReadyListener bidders, @NotNull AdRequestBuilder listener) {
        // Only these four arguments are null-checked: getClass() on null throws
        // NullPointerException, so a bad call fails here rather than later in the load.
        environment.getClass();
        consent.getClass();
        requestId.getClass();
        loader.getClass();
        this.sessionConfig = sessionConfig;
        this.environment = environment;
        this.consent = consent;
        this.placement = placement;
        this.requestId = requestId;
        this.loader = loader;
        this.bidders = bidders;
        this.listener = listener;
    }
}
