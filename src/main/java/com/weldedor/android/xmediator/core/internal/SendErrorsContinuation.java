/*
 * Saves the suspended state of RequestDispatcher.resolveAndLog in an ErrorReport2 slot, the label
 * and the last result. On resume it stores the result, sets bit 31 of label, and calls
 * resolveAndLog with a null report and itself.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors", f = "SendErrors.kt", l = {78}, m = "sendToRemoteLogger", v = 2)
public final class SendErrorsContinuation extends Vb.c {
    public ErrorReport2 L$0;
    public int label;
    public Object result;
    public final RequestDispatcher dao;

    public SendErrorsContinuation(RequestDispatcher requestDispatcher, Vb.c continuation) {
        super(continuation);
        this.dao = requestDispatcher;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dao.resolveAndLog((ErrorReport2) null, (Vb.c) this);
    }
}
