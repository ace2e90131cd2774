/*
 * Implements a suspend block over MutablePreferences that stamps a stored time. It reads the
 * current millis from service.config, writes them under timeKey, then passes nc.J_2.U of that
 * number, wrapped in lc.e, to callback. create copies the service, key and callback into a fresh
 * instance bound to the given preferences, and invoke runs it at once. invokeSuspend completes
 * without suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService$saveTimeIn$2",
    f = "GlobalStatService.kt",
    l = {},
    m = "invokeSuspend",
    v = 2
)
public final class SaveTimeInContinuation extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    public Object preferences;
    public final Preferences.Key<Long> timeKey;
    public final Function1<lc.e, Unit> callback;
    public final GlobalStatService service;

    public SaveTimeInContinuation(GlobalStatService service, Preferences.Key<Long> timeKey, Function1<? super lc.e, Unit> callback, Continuation<? super SaveTimeInContinuation> completion) {
        // Arity 2 covers the preferences and the continuation.
        super(2, (Continuation) completion);
        this.service = service;
        this.timeKey = timeKey;
        this.callback = (Function1<lc.e, Unit>) callback;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        // Each call gets its own instance, so the bound preferences are not shared while the
        // captured values are.
        SaveTimeInContinuation continuation = new SaveTimeInContinuation(this.service, this.timeKey, this.callback, (Continuation) completion);
        continuation.preferences = value;
        return (Continuation)continuation;
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull MutablePreferences p1, @Nullable Continuation<? super Unit> p2) {
        return ((SaveTimeInContinuation)this.create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        MutablePreferences mutablePreferences = (MutablePreferences)this.preferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the clock is read or anything is written.
        ResultKt.throwOnFailure(result);
        // The clock is read once, so the stored value and the callback argument come from the same
        // instant.
        long now = this.service.config.currentMillis();
        mutablePreferences.set(this.timeKey, now);
        // The callback runs after the value is set on the preferences but still inside this block,
        // so an exception from it propagates out of invokeSuspend.
        this.callback.invoke(new lc.e(nc.J_2.U(now, lc.h.MILLISECONDS)));
        return Unit.INSTANCE;
    }
}
