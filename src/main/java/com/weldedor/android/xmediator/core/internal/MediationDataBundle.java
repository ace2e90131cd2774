/*
 * Pairs the ServerBidResult and ClientBidResult lists. Both must be non-null, which the
 * constructor checks. They are stored as given, so later changes to the passed lists show through.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class MediationDataBundle {

    @NotNull
    public final List<ServerBidResult> primaryItems;

    @NotNull
    public final List<ClientBidResult> secondaryItems;

    public MediationDataBundle(@NotNull List<ServerBidResult> primaryItems, @NotNull List<ClientBidResult> secondaryItems) {
        primaryItems.getClass();
        secondaryItems.getClass();
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
    }
}
