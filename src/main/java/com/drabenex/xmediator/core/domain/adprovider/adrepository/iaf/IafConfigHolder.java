package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import com.weldedor.android.xmediator.core.internal.AdFormat2;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps a single non-null format configuration.
 */
public final class IafConfigHolder {
    @NotNull
    public final AdFormat2 config;

    public IafConfigHolder(@NotNull AdFormat2 config) {
        this.config = config;
    }
}
