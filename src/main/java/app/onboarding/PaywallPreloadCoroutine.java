/*
 * Suspend-style body that calls OnboardingPaywalls.INSTANCE.preload() and returns Unit. It
 * captures no state, so create always builds a new instance with arity 2, whatever arity the first
 * instance received. invoke runs that instance with Unit.
 */
package app.onboarding;

import com.talnevia.billing.OnboardingPaywalls;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaywallPreloadCoroutine extends Vb.j implements Function2 {
    public PaywallPreloadCoroutine(int arity, Tb.c continuation) {
        super(arity, continuation);
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation) {
        return new PaywallPreloadCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PaywallPreloadCoroutine) create(obj, (Tb.c) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ub.a_2 coroutineSingletons = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(obj);
        OnboardingPaywalls.INSTANCE.preload();
        return Unit.INSTANCE;
    }
}
