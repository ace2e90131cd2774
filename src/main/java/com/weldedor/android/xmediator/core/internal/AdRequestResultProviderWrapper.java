package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes a fixed AdRequestResult through the provider interface; every call returns the same
 * instance.
 */
public final class AdRequestResultProviderWrapper implements AdRequestResultProvider {
    @NotNull
    public final AdRequestResult adRequestResult;

    public AdRequestResultProviderWrapper(@NotNull AdRequestResult adRequestResult) {
        this.adRequestResult = adRequestResult;
    }

    @Override
    @NotNull
    public AdRequestResult getRequest() {
        return this.adRequestResult;
    }
}
