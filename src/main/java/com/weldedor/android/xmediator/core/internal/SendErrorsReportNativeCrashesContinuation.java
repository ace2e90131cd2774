/*
 * Holds the intermediate values of a suspended native-crash reporting step between suspension
 * points. When resumed, invokeSuspend records the result and sets the sign bit of
 * continuationFlags. It then re-enters RequestDispatcher.sendAll with the owner and this object,
 * and that call continues from these fields rather than starting from scratch.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors", f = "SendErrors.kt", l = {64, 65, 66}, m = "reportNativeCrashes", v = 2)
public final class SendErrorsReportNativeCrashesContinuation extends ContinuationImpl {
    public Object reportState;
    public final RequestDispatcher owner;
    public int sentCount;
    public int pendingCount;
    public Object sendQueue;
    public Object crashList;
    public Object errorList;
    public Object nativeReports;
    public Object sendResult;
    public Object result;
    public int continuationFlags;

    public SendErrorsReportNativeCrashesContinuation(RequestDispatcher owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.continuationFlags |= Integer.MIN_VALUE;
        return RequestDispatcher.sendAll(this.owner, this);
    }
}
