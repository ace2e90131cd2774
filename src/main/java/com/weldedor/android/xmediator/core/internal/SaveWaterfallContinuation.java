/*
 * Serves as the continuation frame for a suspending saveWaterfall call on a waterfall cache. On
 * resume it records the result, flags label and calls saveWaterfall again with itself. The config,
 * sessionId and waterfall fields keep values across the suspension point.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache", f = "DataStoreWaterfallCache.kt", l = {31}, m = "save", v = 2)
public final class SaveWaterfallContinuation extends ContinuationImpl {
    public Object config;
    public int label;
    public Object result;
    public String sessionId;
    public final DataStoreWaterfallCache cache;
    public Object waterfall;

    public SaveWaterfallContinuation(DataStoreWaterfallCache cache, ContinuationImpl completion) {
        super(completion);
        this.cache = cache;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE keeps the low step bits, so 1 becomes 0x80000001, while
        // flagging a resume.
        this.label |= Integer.MIN_VALUE;
        return this.cache.saveWaterfall((String) null, (MediationResponse) null, (ContinuationImpl) this);
    }
}
