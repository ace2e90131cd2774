/*
 * Adapts an already known InternalLoadResult to AdRequestProvider: getRequest returns the
 * reference stored by the constructor each time, doing no further work.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class AdRequestResultProviderWrapper implements AdRequestProvider {
    @NotNull
    public final InternalLoadResult adRequestResult;

    public AdRequestResultProviderWrapper(@NotNull InternalLoadResult adRequestResult) {
        this.adRequestResult = adRequestResult;
    }

    @Override
    @NotNull
    public InternalLoadResult getRequest() {
        return this.adRequestResult;
    }
}
