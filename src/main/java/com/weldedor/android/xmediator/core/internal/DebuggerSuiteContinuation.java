/*
 * Continuation object for the suspending setUpDebuggerSuiteInitializationSuccessful method of
 * Initialize. It keeps that call's saved value and resume label, and resumes it when the awaited
 * step finishes. DebugMetadata gives the source class, file and method name for coroutine
 * debugging.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {294, 295}, m = "setUpDebuggerSuiteInitializationSuccessful", v = 2)
public final class DebuggerSuiteContinuation extends ContinuationImpl {
    public int label;

    @Nullable
    public Object first;

    public Object result;
    public final Initialize stats;

    public DebuggerSuiteContinuation(Initialize initialize, ContinuationImpl owner) {
        super(owner);
        this.stats = initialize;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Saves the resumed value and sets the top bit of label (0x80000000, the same as
        // Integer.MIN_VALUE). It then calls the static method again with a null response and this
        // object, and returns its result unchanged.
        this.result = obj;
        int label = 0x80000000 | this.label;
        this.label = label;
        return Initialize.setUpDebuggerSuiteInitializationSuccessful(this.stats, (InitResponse2) null, (ContinuationImpl) this);
    }
}
