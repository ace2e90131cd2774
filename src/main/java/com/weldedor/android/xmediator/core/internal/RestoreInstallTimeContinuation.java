/*
 * Saves the state of a suspended install-time restore so the stat service can continue it when
 * resumed. It carries no saved locals beyond the label and the delivered result.
 */
package com.weldedor.android.xmediator.core.internal;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = {112, 114}, m = "restoreInstallTime", v = 2)
public final class RestoreInstallTimeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final GlobalStatService service;

    public RestoreInstallTimeContinuation(GlobalStatService globalStatService, ContinuationImpl continuation) {
        super(continuation);
        this.service = globalStatService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption of the suspended frame.
        this.label |= Integer.MIN_VALUE;
        GlobalStatService globalStatService = this.service;
        // Each resume re-enters restoreInstallTime with this object, whose label already has its
        // sign bit set.
        return globalStatService.restoreInstallTime(this);
    }
}
