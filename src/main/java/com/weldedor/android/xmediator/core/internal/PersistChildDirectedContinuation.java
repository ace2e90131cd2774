/*
 * Implements a two-argument suspend block over MutablePreferences, the shape DataStore's edit
 * takes, and sets the child-directed preference to true. create binds the preferences to a fresh
 * instance, and invoke runs that instance at once. invokeSuspend performs the write without ever
 * suspending and returns Unit.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository$persistIsChildDirected$2$1",
    f = "InMemoryConsentInformationRepository.kt",
    l = {},
    m = "invokeSuspend",
    v = 2
)
public final class PersistChildDirectedContinuation extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    public Object preferences;

    public PersistChildDirectedContinuation(Continuation<? super PersistChildDirectedContinuation> completion) {
        // Arity 2 counts the preferences argument plus the continuation.
        super(2, (Continuation) completion);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        // A new instance per call keeps the bound preferences from being shared between edits.
        PersistChildDirectedContinuation continuation = new PersistChildDirectedContinuation((Continuation) completion);
        continuation.preferences = value;
        return (Continuation)continuation;
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull MutablePreferences p1, @Nullable Continuation<? super Unit> p2) {
        // Unit is passed as the starting result because there is no earlier step to resume from.
        return ((PersistChildDirectedContinuation)this.create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        MutablePreferences mutablePreferences = (MutablePreferences)this.preferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any preference is written.
        ResultKt.throwOnFailure(result);
        // Always writes TRUE; no path here clears the flag.
        mutablePreferences.set(ConsentInformationRepository.childDirectedKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
