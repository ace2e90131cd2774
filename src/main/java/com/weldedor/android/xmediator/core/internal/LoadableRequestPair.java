/*
 * Pairs one loadable with the load result it belongs to and exposes both through the provider
 * interface.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import org.jetbrains.annotations.NotNull;

public final class LoadableRequestPair implements LoadableProvider2 {

    @NotNull
    public final Loadable loadable;

    @NotNull
    public final InternalLoadResult request;

    public LoadableRequestPair(@NotNull Loadable loadable, @NotNull InternalLoadResult request) {
        this.loadable = loadable;
        this.request = request;
    }

    @Override
    @NotNull
    public final Loadable getPrimaryLoadable() {
        return this.loadable;
    }

    @Override
    @NotNull
    public final InternalLoadResult getRequest() {
        return this.request;
    }

    /**
     * Returns the same loadable as getPrimaryLoadable, so both roles are served by one object.
     */
    @Override
    @NotNull
    public final Loadable getSecondaryLoadable() {
        return this.loadable;
    }
}
