/*
 * Keeps the paused state of GlobalStatService's restore-time step and, when resumed, re-enters
 * readDurationPref with itself.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.Preferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = {166}, m = "restoreTime-3UGz1UU", v = 2)
public final class GlobalStatRestoreTimeContinuation extends Vb.c {

    public Object spilledState;

    public Object result;

    public int label;

    // This is the service whose readDurationPref is re-entered on resumption.
    public final GlobalStatService service;

    public GlobalStatRestoreTimeContinuation(GlobalStatService globalStatService, Vb.c continuation) {
        super(continuation);
        this.service = globalStatService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit on label flags a resumption before readDurationPref is called with a null
        // first argument and this object.
        this.label |= Integer.MIN_VALUE;
        GlobalStatService globalStatService = this.service;
        Preferences.Key<Long> key = GlobalStatService.installTimeKey;
        return globalStatService.readDurationPref(null, this);
    }
}
