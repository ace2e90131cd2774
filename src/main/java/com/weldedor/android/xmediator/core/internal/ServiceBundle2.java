/*
 * Holds a StatsReader and a RequestAdapter; for the latter, the constructor only accepts the
 * DefaultRequestAdapter implementation.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class ServiceBundle2 {
    @NotNull
    public final StatsReader configuration;
    @NotNull
    public final RequestAdapter storage;

    public ServiceBundle2(@NotNull StatsReader configuration, @NotNull DefaultRequestAdapter storage) {
        this.configuration = configuration;
        this.storage = storage;
    }
}
