/*
 * Resumes or pauses the timer the action was built with, depending on the app's visibility. create
 * stores each incoming visibility value in a fresh action, invoke runs that action at once, and
 * invokeSuspend chooses resume or pause from the value's ordinal.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Vb.e(c = "com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer$1", f = "AppVisibilityAwareTimer.kt", l = {}, m = "invokeSuspend", v = 2)
public final class AppVisibilityTickAction extends Vb.j implements Function2<AppVisibilityState, Tb.c<? super Unit>, Object> {
    public Object state;

    public final AppVisibilityAwareTimer timer;

    public AppVisibilityTickAction(AppVisibilityAwareTimer appVisibilityAwareTimer, Tb.c<? super AppVisibilityTickAction> completion) {
        super(2, (Tb.c) completion);
        this.timer = appVisibilityAwareTimer;
    }

    // Building a new action for each value keeps one call's state field apart from every other
    // call's.
    @Override
    public final Tb.c<Unit> create(Object obj, Tb.c<?> completion) {
        AppVisibilityTickAction action = new AppVisibilityTickAction(timer, (Tb.c) completion);
        action.state = obj;
        return action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AppVisibilityTickAction) create(obj, (Tb.c<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppVisibilityState visibility = (AppVisibilityState) this.state;
        Ub.a_2 coroutineSuspended = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(obj);
        // Branching on ordinal ties the outcome to the declaration order of AppVisibilityState:
        // position 0 resumes, position 1 pauses and any other position throws, so reordering its
        // constants would swap the behaviour.
        int ordinal = visibility.ordinal();
        if (ordinal == 0) {
            timer.resume();
        } else {
            if (ordinal != 1) {
                throw new Pb.q();
            }
            timer.pause();
        }
        return Unit.INSTANCE;
    }
}
