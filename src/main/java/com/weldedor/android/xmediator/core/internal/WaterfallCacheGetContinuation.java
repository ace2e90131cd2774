/*
 * Holds the suspended state of DataStoreWaterfallCache.fetchWaterfall, keeping the key string
 * across a suspension. invokeSuspend records the resumed result, flags label and calls
 * fetchWaterfall again with a null key and itself.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache",
    f = "DataStoreWaterfallCache.kt",
    l = {50},
    m = "get",
    v = 2
)
public final class WaterfallCacheGetContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final DataStoreWaterfallCache owner;

    public WaterfallCacheGetContinuation(DataStoreWaterfallCache owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // With the top bit set, fetchWaterfall can treat the call as a resumption and read key
        // from this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchWaterfall((String)null, this);
    }
}
