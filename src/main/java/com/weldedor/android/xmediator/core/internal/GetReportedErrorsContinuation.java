/*
 * Saved state for a suspended readReportedCrashIds call on a NativeCrashReporter. The label and
 * the last resumed result live in the fields between suspensions, and invokeSuspend resumes by
 * calling the owner's method again with this same object.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository", f = "AndroidNativeCrashesRepository.kt", l = 59, m = "getReportedErrors", v = 2)
public final class GetReportedErrorsContinuation extends ContinuationImpl {
    public int label;
    public final NativeCrashReporter owner;
    public Object result;

    public GetReportedErrorsContinuation(NativeCrashReporter nativeCrashReporter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = nativeCrashReporter;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the top bit of label (Integer.MIN_VALUE) marks this as a resumption, so the
        // owner's method can continue from this object's saved label and result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readReportedCrashIds(this);
    }
}
