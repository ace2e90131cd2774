/*
 * Holds the saved state of a suspended GlobalStatService.increaseSessionCount call and re-enters
 * that method with itself when resumed.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.Preferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = {93, 95}, m = "increaseSessionCount", v = 2)
public final class IncreaseSessionCountContinuation extends Vb.c {
    public Object state;
    public int label;
    public final GlobalStatService service;

    public IncreaseSessionCountContinuation(GlobalStatService globalStatService, Vb.c continuation) {
        super(continuation);
        this.service = globalStatService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // This class has no separate result field, so the resumed value is stored in state.
        this.state = obj;
        // The top bit is set and the step bits are kept, e.g. label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        GlobalStatService globalStatService = this.service;
        Preferences.Key<Long> sessionCountKey = GlobalStatService.SESSION_COUNT_KEY;
        return globalStatService.increaseSessionCount(this);
    }
}
