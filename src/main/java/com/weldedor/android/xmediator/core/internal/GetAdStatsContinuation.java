/*
 * Resumption state for StatsLocalStore.getAdStats. It keeps the key across the suspension and
 * calls getAdStats again with itself when resumed.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.stats.StatsLocalStore", f = "StatsLocalStore.kt", l = {76}, m = "getAdStats", v = 2)
public final class GetAdStatsContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final StatsLocalStore store;

    public GetAdStatsContinuation(StatsLocalStore statsLocalStore, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.store = statsLocalStore;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells getAdStats to resume from this object; the null argument relies on
        // the saved key field.
        this.label |= Integer.MIN_VALUE;
        return this.store.getAdStats(null, this);
    }
}
