/*
 * Starts or stops a refresh timer for each boolean value it is given. invoke checks that the value
 * is non-null, and create unboxes it into active on a fresh instance sharing the same
 * RefreshTimer. invokeSuspend calls start for true and stop for false, returning Unit without
 * suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Vb.e(c = "com.drabenex.xmediator.core.domain.banner.RefreshTimer$1", f = "RefreshTimer.kt", l = {}, m = "invokeSuspend", v = 2)
public final class RefreshTimerCollector extends Vb.j implements Function2 {

    public boolean active;

    public final RefreshTimer refreshTimer;

    public RefreshTimerCollector(RefreshTimer refreshTimer, Tb.c<? super RefreshTimerCollector> continuation) {
        super(2, (Tb.c) continuation);
        this.refreshTimer = refreshTimer;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A null value throws NullPointerException here, before create tries to unbox it.
        value.getClass();
        return ((RefreshTimerCollector) create(value, (Tb.c) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Tb.c<Unit> create(Object value, Tb.c<?> continuation) {
        RefreshTimerCollector refreshTimerCollector = new RefreshTimerCollector(this.refreshTimer, (Tb.c) continuation);
        // The cast to Boolean makes any non-boolean value fail with ClassCastException.
        refreshTimerCollector.active = ((Boolean) value).booleanValue();
        return refreshTimerCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean active = this.active;
        Ub.a_2 coroutineState = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(result);
        RefreshTimer refreshTimer = this.refreshTimer;
        // For example, the values true, false, true call start, stop, start in that order.
        if (active) {
            refreshTimer.start();
        } else {
            refreshTimer.stop();
        }
        return Unit.INSTANCE;
    }
}
