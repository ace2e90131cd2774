/*
 * Swaps the current destination for the paywall. It calls replace on the captured Navigator with a
 * PaywallScreen built around a PromoFlagPlacement whose first argument is false. create copies
 * that single Navigator into each new instance, and invoke runs it with Unit.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.elvizo.presentation.PaywallScreen;
import app.paywall.PromoFlagPlacement;

import navigation.Navigator;

public final class PreloadStateCoroutine extends Vb.j implements Function2 {
    public final Navigator $store;

    public PreloadStateCoroutine(Navigator navigator, Tb.c continuation) {
        super(2, continuation);
        this.$store = navigator;
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation) {
        return new PreloadStateCoroutine(this.$store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PreloadStateCoroutine) create(obj, (Tb.c) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ub.a_2 coroutineSingletons = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(obj);
        // Uses replace rather than navigate, the same choice StateUpdateCoroutine makes and the
        // opposite of ScreenStateCoroutine.
        this.$store.replace(new PaywallScreen(new PromoFlagPlacement(false, 1, null)));
        return Unit.INSTANCE;
    }
}
