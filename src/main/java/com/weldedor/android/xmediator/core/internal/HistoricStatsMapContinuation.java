/*
 * Holds the saved state of a suspended StatsLocalStore.getHistoricStatsMap call. On resumption it
 * stores the delivered value, sets the top bit of label and re-enters getHistoricStatsMap with
 * itself, passing null as the first argument.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.stats.StatsLocalStore", f = "StatsLocalStore.kt", l = {113}, m = "getHistoricStatsMap", v = 2)
public final class HistoricStatsMapContinuation extends Vb.c {
    public Object state;
    public Object result;
    public int label;
    public final StatsLocalStore store;

    public HistoricStatsMapContinuation(StatsLocalStore statsLocalStore, Vb.c continuation) {
        super(continuation);
        this.store = statsLocalStore;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return store.getHistoricStatsMap(null, this);
    }
}
