/*
 * Suspending block that hands an already known mediation result to a callback. It reads the
 * initializer's current InitState, and if that holds a MediationResult it invokes the callback
 * once with it; otherwise it calls nothing. It returns Unit without suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.MediationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@Vb.e(c = "com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer$notifyMediationIfNeeded$1", f = "DefaultSettingsInitializer.kt", l = {}, m = "invokeSuspend", v = 2)
public final class MediationResultNotifier extends Vb.j implements Function2<nc.G_2, Tb.c<? super Unit>, Object> {
    public final Function1<MediationResult, Unit> $callback;
    public final MediationInitializer settings;

    public MediationResultNotifier(MediationInitializer mediationInitializer, Function1<? super MediationResult, Unit> function1, Tb.c<? super MediationResultNotifier> continuation) {
        super(2, (Tb.c) continuation);
        this.settings = mediationInitializer;
        this.$callback = (Function1<MediationResult, Unit>) function1;
    }

    // Calls the callback and returns Unit.
    public static final Unit invokeSuspend$lambda$0(Function1 function1, MediationResult mediationResult) {
        function1.invoke(mediationResult);
        return Unit.INSTANCE;
    }

    // Each run gets a fresh instance carrying the same initializer and callback, and the incoming
    // object is ignored.
    @Override
    public final Tb.c<Unit> create(Object obj, Tb.c<?> continuation) {
        return new MediationResultNotifier(this.settings, this.$callback, (Tb.c) continuation);
    }

    // Creates that instance and runs its body at once with Unit as the resume value.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MediationResultNotifier) create((nc.G_2) obj, (Tb.c) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ub.a_2 coroutineState = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(obj);
        MediationInitializer.InitState initState = this.settings.initState;
        Function1<MediationResult, Unit> function1 = this.$callback;
        initState.getClass();
        MediationResult mediationResult = initState.mediationResult;
        // With a null result the callback is skipped here, and nothing in this block arranges to
        // call it later.
        if (mediationResult != null) {
            invokeSuspend$lambda$0(function1, mediationResult);
        }
        return Unit.INSTANCE;
    }
}
