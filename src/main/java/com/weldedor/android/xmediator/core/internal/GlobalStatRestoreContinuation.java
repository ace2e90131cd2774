/*
 * Continuation for GlobalStatService.loadLastActivity that holds only the resume label, the
 * resumed value and the owning service.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.Preferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = {120}, m = "restoreLastActivityTime", v = 2)
public final class GlobalStatRestoreContinuation extends Vb.c {
    public int label;
    public final GlobalStatService owner;
    public Object result;

    public GlobalStatRestoreContinuation(GlobalStatService globalStatService, Vb.c continuation) {
        super(continuation);
        this.owner = globalStatService;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= 0x80000000;
        GlobalStatService globalStatService = this.owner;
        Preferences.Key<Long> key = GlobalStatService.installTimeKey;
        return globalStatService.loadLastActivity(this);
    }
}
