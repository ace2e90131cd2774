/*
 * Holds the suspended state of WaterfallApiCircuitBreaker.findWithExceptionMaps: a saved argument,
 * the value it resumes with, and the label of its suspension point. invokeSuspend records the
 * result and re-enters findWithExceptionMaps with this object, passing null for the function
 * argument.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.api.WaterfallApiCircuitBreaker", f = "WaterfallApiCircuitBreaker.kt", l = 138, m = "findWithExceptionMaps", v = 2)
public final class FindWithExceptionMapsContinuation extends ContinuationImpl {
    public Object arg0;
    public Object result;
    public int label;
    public final WaterfallApiCircuitBreaker circuitBreaker;

    public FindWithExceptionMapsContinuation(WaterfallApiCircuitBreaker circuitBreaker, ContinuationImpl completion) {
        super(completion);
        this.circuitBreaker = circuitBreaker;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR-ing in the sign bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.circuitBreaker.findWithExceptionMaps((Function1) null, (ContinuationImpl) this);
    }
}
