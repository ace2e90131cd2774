/*
 * Keeps the state of a suspended deleteOutdatedResults call on SessionStatsManager. Each
 * invokeSuspend stores the value it receives in result, sets the top bit of label, and re-enters
 * the operation through the static helper.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.stats.StatsLocalStore", f = "StatsLocalStore.kt", l = {63, 64}, m = "deleteOutdatedResults", v = 2)
public final class DeleteOutdatedResultsContinuation extends Vb.c {
    public long J$0;
    public Object result;
    public int label;
    public final SessionStatsManager this$0;

    public DeleteOutdatedResultsContinuation(SessionStatsManager sessionStatsManager, Vb.c c1) {
        super(c1);
        this.this$0 = sessionStatsManager;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The saved manager instance is passed explicitly, along with this object, because the
        // helper is static.
        return SessionStatsManager.deleteOutdatedResults(this.this$0, this);
    }
}
