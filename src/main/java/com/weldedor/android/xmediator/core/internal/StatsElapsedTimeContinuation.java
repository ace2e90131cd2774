package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the state of the suspended getElapsedSince across suspension points.
 */
@Vb.e(c = "com.drabenex.xmediator.core.domain.stats.StatsLocalStore", f = "StatsLocalStore.kt", l = 107, m = "getElapsedTime", v = 2)
public final class StatsElapsedTimeContinuation extends Vb.c {
    public final StatsLocalStore store;
    public Object request;
    public Object result;
    public int label;

    public StatsElapsedTimeContinuation(StatsLocalStore store, Vb.c continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // Passes null because the arguments are restored from the fields of this continuation.
        return this.store.getElapsedSince(null, this);
    }
}
