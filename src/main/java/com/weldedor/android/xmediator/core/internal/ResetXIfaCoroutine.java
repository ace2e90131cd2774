/*
 * Suspend lambda that removes the entry under XifaStorage.xifaKey from DataStore
 * MutablePreferences. It finishes in one step without suspending and returns Unit.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Vb.e(m = "invokeSuspend", c = "com.drabenex.xmediator.core.infrastructure.providers.DataStoreXIfaProvider$reset$2", f = "DataStoreXIfaProvider.kt", l = {}, v = 2)
public final class ResetXIfaCoroutine extends Vb.j implements Function2<MutablePreferences, Tb.c<? super Unit>, Object> {
    public Object preferences;

    public ResetXIfaCoroutine(Tb.c<? super ResetXIfaCoroutine> continuation) {
        super(2, (Tb.c) continuation);
    }

    @Override
    public final Tb.c<Unit> create(Object obj, Tb.c<?> continuation) {
        // Each invocation gets a fresh instance that holds its own preferences argument.
        ResetXIfaCoroutine coroutine = new ResetXIfaCoroutine((Tb.c) continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, Tb.c<? super Unit> continuation) {
        // Pairs create with invokeSuspend so that a direct call runs the body at once on a new
        // instance.
        return ((ResetXIfaCoroutine) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Ub.a_2 coroutineState = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(obj);
        // Removing a key that is absent leaves the preferences unchanged.
        mutablePreferences.remove(XifaStorage.xifaKey);
        return Unit.INSTANCE;
    }
}
