/*
 * Immutable holder that pairs a placement id with a bid slot. The constructor sets both once and
 * exposes them as public final fields.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot;

import org.jetbrains.annotations.NotNull;

public final class BidSlotRequest {
    @NotNull
    public final BidSlot bidSlot;

    @NotNull
    public final String placementId;

    public BidSlotRequest(@NotNull String placementId, @NotNull String rawEcpm, @NotNull BidSlot slot) {
        this.placementId = placementId;
        this.bidSlot = slot;
    }
}
