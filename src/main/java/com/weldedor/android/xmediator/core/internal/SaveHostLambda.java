/*
 * Preference edit step that stores a host string under DataStoreHostsRepository.currentHostKey.
 * create copies the lambda with the same host and binds the MutablePreferences to edit. invoke
 * runs that copy straight through invokeSuspend, which writes the value. There is no suspension
 * point, so the edit finishes in one pass.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository$save$6", f = "DataStoreHostsRepository.kt", l = {}, m = "invokeSuspend", v = 2)
public final class SaveHostLambda extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    // Set by create before invokeSuspend runs; invokeSuspend casts it to MutablePreferences.
    public Object preferences;
    public final String host;

    public SaveHostLambda(String host, Continuation<? super SaveHostLambda> completion) {
        super(2, (Continuation) completion);
        this.host = host;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        // A new instance per call keeps each edit's preferences apart from this instance's.
        SaveHostLambda lambda = new SaveHostLambda(this.host, (Continuation<? super SaveHostLambda>) completion);
        lambda.preferences = value;
        return lambda;
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull MutablePreferences preferences, @Nullable Continuation<? super Unit> completion) {
        return ((SaveHostLambda) create(preferences, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        // A failed result is rethrown before anything is written.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(DataStoreHostsRepository.currentHostKey, this.host);
        return Unit.INSTANCE;
    }
}
