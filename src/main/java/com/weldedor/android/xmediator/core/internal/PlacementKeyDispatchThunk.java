/*
 * Holds one PlacementCacheKey and, on invoke, hands it to one of five static
 * WaterfallResponseCache methods chosen by the index. Indexes 0 to 3 are explicit, and 4 or any
 * other value reaches cacheClearedMessage.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class PlacementKeyDispatchThunk implements Function0 {
    public final PlacementCacheKey key;
    public final int index;

    public PlacementKeyDispatchThunk(PlacementCacheKey key, int i) {
        this.index = i;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return WaterfallResponseCache.cacheHitMessage(this.key);
            case 1:
                return WaterfallResponseCache.cacheMissMessage(this.key);
            case 2:
                return WaterfallResponseCache.cacheStoredMessage(this.key);
            case 3:
                return WaterfallResponseCache.cacheExpiredMessage(this.key);
            default:
                return WaterfallResponseCache.cacheClearedMessage(this.key);
        }
    }
}
