/*
 * Holds the saved state of the suspending attemptInitialization call on TPIServiceInitializer.
 * When resumed, it calls that method again with itself so the call continues where it stopped.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tpi.TPIServiceInitializer", f = "TPIServiceInitializer.kt", l = {63}, m = "attemptInitialization-BWLJW6A", v = 2)
public final class AttemptInitializationContinuation extends ContinuationImpl {
    public Object adapter;
    public Object context;
    public Object config;
    public Object result;
    public int label;
    public final TPIServiceInitializer initializer;

    public AttemptInitializationContinuation(TPIServiceInitializer tpiServiceInitializer, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.initializer = tpiServiceInitializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit on label flags this call as a resume, so attemptInitialization reuses this
        // object; the null arguments rely on that.
        this.label |= Integer.MIN_VALUE;
        Object attemptResult = this.initializer.attemptInitialization(null, null, null, this);
        // A value that did not suspend is boxed in kotlin.Result, while the suspension marker
        // passes through unchanged.
        return attemptResult == CoroutineSingletons.COROUTINE_SUSPENDED ? attemptResult : new Result(attemptResult);
    }
}
