/*
 * Binds a placement id, adapter id and ad type to an AdObjectsRegistry, so start registers one ad
 * object there and stop unregisters it.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;

public final class AdLoadAction implements Startable {
    @NotNull
    public final String adapterId;
    @NotNull
    public final AdType adType;
    @NotNull
    public final AdObjectsRegistry handler;
    @NotNull
    public final String placementId;

    /**
     * Placement id comes first, then adapter id, which is not the field order above; swapping the
     * two strings still compiles but registers under the wrong key.
     */
    public AdLoadAction(@NotNull String str, @NotNull String str2, @NotNull AdType adType2, @NotNull AdObjectsRegistry adObjectsRegistry) {
        this.placementId = str;
        this.adapterId = str2;
        this.adType = adType2;
        this.handler = adObjectsRegistry;
    }

    @Override
    public void start() {
        this.handler.addAdObject(this.placementId, this.adapterId, this.adType);
    }

    @Override
    public void stop() {
        this.handler.removeAdObject(this.placementId);
    }
}
