/*
 * Holds a list of AdGroup items with a long timestamp and a RetryPolicy. The constructor rejects a
 * null list via getClass and stores the list reference as passed.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CachedWaterfall {

    @NotNull
    public final List<AdGroup> items;
    public final long timestamp;

    @NotNull
    public final RetryPolicy metadata;

    public CachedWaterfall(List items, long timestamp, RetryPolicy metadata) {
        items.getClass();
        this.items = items;
        this.timestamp = timestamp;
        this.metadata = metadata;
    }
}
