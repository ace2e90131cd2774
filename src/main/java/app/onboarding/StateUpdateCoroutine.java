/*
 * Sends the Navigator to the transfer screen by calling replace with a new TransferScreen(true,
 * false, 2, null). create copies only that Navigator into the new instance, and invoke runs it
 * with Unit.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.transfer4.TransferScreen;

import navigation.Navigator;

public final class StateUpdateCoroutine extends Vb.j implements Function2 {
    public final Navigator $store;

    public StateUpdateCoroutine(Navigator navigator, Tb.c continuation) {
        super(2, continuation);
        this.$store = navigator;
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation) {
        return new StateUpdateCoroutine(this.$store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateUpdateCoroutine) create(obj, (Tb.c) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ub.a_2 coroutineSingletons = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(obj);
        // Builds the same screen as ScreenStateCoroutine, but uses replace instead of navigate.
        this.$store.replace(new TransferScreen(true, false, 2, null));
        return Unit.INSTANCE;
    }
}
