/*
 * A cache of WaterfallResponseDTO values keyed by PlacementCacheKey; get may return null, and
 * clear empties the whole store.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KeyedStore {
    void clear();

    @Nullable
    WaterfallResponseDTO get(@NotNull PlacementCacheKey placementCacheKey);

    void put(@NotNull PlacementCacheKey placementCacheKey, @NotNull WaterfallResponseDTO waterfallResponseDTO);
}
