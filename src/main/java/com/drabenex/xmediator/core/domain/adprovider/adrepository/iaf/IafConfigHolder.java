/*
 * Wraps a single AdFormat in a final field so it can be passed around as one holder object.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import com.weldedor.android.xmediator.core.internal.AdFormat;

import org.jetbrains.annotations.NotNull;

public final class IafConfigHolder {
    @NotNull
    public final AdFormat config;

    public IafConfigHolder(@NotNull AdFormat config) {
        this.config = config;
    }
}
