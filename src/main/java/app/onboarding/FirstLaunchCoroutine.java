/*
 * Flips a shared first-launch flag and starts onboarding at most once for each flag holder. When
 * invokeSuspend runs, it reads the Boolean in $launches$delegate. Only while that value is false
 * does it set it to true and pass a new OnboardingStartCoroutine for $activity to J_2.D along with
 * IntroductionScreen.scope. create copies both captured fields into a fresh instance, and invoke
 * builds one and runs its invokeSuspend with Unit.
 */
package app.onboarding;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nc.J_2;

public final class FirstLaunchCoroutine extends Vb.j implements Function2 {
    public final MutableState $launches$delegate;
    public final Context $activity;

    public FirstLaunchCoroutine(MutableState mutableState, Context context, Tb.c continuation) {
        super(2, continuation);
        this.$launches$delegate = mutableState;
        this.$activity = context;
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation) {
        return new FirstLaunchCoroutine(this.$launches$delegate, this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FirstLaunchCoroutine) create(obj, (Tb.c) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ub.a_2 coroutineSingletons = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(obj);
        Object companion = IntroductionScreen.Companion;
        MutableState mutableState = this.$launches$delegate;
        // The flag is set before J_2.D is called. A second run against the same MutableState
        // therefore already sees true and hands over no further OnboardingStartCoroutine.
        if (!((Boolean) mutableState.getValue()).booleanValue()) {
            mutableState.setValue(Boolean.TRUE);
            J_2.D(IntroductionScreen.scope, null, null, new OnboardingStartCoroutine(this.$activity, null), 3);
        }
        return Unit.INSTANCE;
    }
}
