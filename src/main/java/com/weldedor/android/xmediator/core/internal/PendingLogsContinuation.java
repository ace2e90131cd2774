/*
 * Holds the saved state of a suspended LogsBuffer.getPendingLogsAndClear call. On resumption it
 * stores the delivered value in result, sets the top bit of label and calls the method again with
 * itself.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.papertrail.LogsBuffer", f = "LogsBuffer.kt", l = {31, 32}, m = "getPendingLogsAndClear", v = 2)
public final class PendingLogsContinuation extends Vb.c {
    public Object savedState;
    public Object result;
    public int label;
    public final LogsBuffer logsBuffer;

    public PendingLogsContinuation(LogsBuffer logsBuffer, Vb.c continuation) {
        super(continuation);
        this.logsBuffer = logsBuffer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return logsBuffer.getPendingLogsAndClear(this);
    }
}
