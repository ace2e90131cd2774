/*
 * Saves the state of a suspended restore of first eCPM values so the stat service can continue it
 * when resumed. The ecpms map holds values gathered before the suspension point, and each resume
 * calls restoreFirstEcpms again with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = 101, m = "restoreFirstEcpms", v = 2)
public final class RestoreFirstEcpmsContinuation extends ContinuationImpl {
    public int label;
    /**
     * A concurrent map, so it can be read and written from several threads while the restore is
     * suspended.
     */
    public ConcurrentHashMap ecpms;
    public Object result;
    public final GlobalStatService service;

    public RestoreFirstEcpmsContinuation(GlobalStatService globalStatService, ContinuationImpl continuation) {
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
        return globalStatService.restoreFirstEcpms(this);
    }
}
