/*
 * Preferences edit block that marks a native crash report as reported. Given the
 * MutablePreferences of an edit, it reads the string set under the owner's reportedCrashesKey. It
 * then writes back, under the same key, the value kotlin.collections.r0.i returns for that set and
 * the report's timestamp as text. create copies owner and report into a fresh instance bound to
 * the preferences, and invoke runs that instance at once.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository$setReported$3", f = "AndroidNativeCrashesRepository.kt", l = {}, m = "invokeSuspend", v = 2)
public final class SetReportedContinuation extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    public Object preferences;
    public final NativeCrashReporter owner;
    public final ErrorReport2 report;

    public SetReportedContinuation(NativeCrashReporter nativeCrashReporter, ErrorReport2 errorReport2, Continuation<? super SetReportedContinuation> continuation) {
        // Arity 2 matches Function2: the preferences plus the continuation.
        super(2, (Continuation) continuation);
        this.owner = nativeCrashReporter;
        this.report = errorReport2;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        SetReportedContinuation setReportedContinuation = new SetReportedContinuation(this.owner, this.report, (Continuation) continuation);
        setReportedContinuation.preferences = obj;
        return setReportedContinuation;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, Continuation<? super Unit> continuation) {
        return ((SetReportedContinuation) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result holds a failure, before any preference is touched.
        ResultKt.throwOnFailure(result);
        Set set = mutablePreferences.get(this.owner.reportedCrashesKey);
        // A missing key falls back to kotlin.collections.X_2.b, so a key never written before
        // still gets a value.
        if (set == null) {
            set = kotlin.collections.X_2.b;
        }
        // The timestamp is stored as its decimal string, e.g. 12345 becomes "12345", so entries
        // are strings, not numbers.
        mutablePreferences.set(this.owner.reportedCrashesKey, kotlin.collections.r0.i(set, String.valueOf(this.report.timestamp)));
        return Unit.INSTANCE;
    }
}
