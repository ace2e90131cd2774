/*
 * Resumes the native crash repository's findNotReported lookup: invokeSuspend records the incoming
 * result, sets the sign bit of label and calls findNotReported with this object. The repository,
 * notReported, savedResult and label fields persist from one entry to the next.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository", f = "AndroidNativeCrashesRepository.kt", l = {35}, m = "findNotReported", v = 2)
public final class NotReportedCrashesContinuation extends Vb.c {
    public final NativeCrashReporter repository;
    public List notReported;
    public Object savedResult;
    public int label;

    public NotReportedCrashesContinuation(NativeCrashReporter nativeCrashReporter, Vb.c completion) {
        super(completion);
        this.repository = nativeCrashReporter;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.savedResult = obj;
        // Only the sign bit changes here, and the lower bits of label keep their value across the
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.findNotReported(this);
    }
}
