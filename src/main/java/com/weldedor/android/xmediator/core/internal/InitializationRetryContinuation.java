/*
 * Holds the suspended state of InitializationRepositoryDefault.retry. Five int slots, a long, an
 * object and the resumed value keep that call's locals alive between suspensions. On resume,
 * invokeSuspend stores the incoming value, marks the label and hands itself back to retry.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepositoryDefault", f = "InitializationRepositoryDefault.kt", l = {60, 66, 69}, m = "retry", v = 2)
public final class InitializationRetryContinuation extends ContinuationImpl {
    public int intLocal0;
    public int intLocal1;
    public int intLocal2;
    public int intLocal3;
    public int intLocal4;
    public long longLocal;
    public Object objectLocal;
    public Object result;
    public int label;
    public final InitializationRepositoryDefault repository;

    public InitializationRetryContinuation(InitializationRepositoryDefault initializationRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = initializationRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Or-ing in Integer.MIN_VALUE sets only the top bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.repository.retry(0, 0L, null, this);
    }
}
