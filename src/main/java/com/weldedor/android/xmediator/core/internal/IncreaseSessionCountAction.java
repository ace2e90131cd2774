/*
 * Writes the service's current session count into a MutablePreferences under
 * GlobalStatService.sessionCountKey. The writer is packaged as a two-argument function taking the
 * preferences and a Tb.c.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Vb.e(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService$increaseSessionCount$4", f = "GlobalStatService.kt", l = {}, m = "invokeSuspend", v = 2)
public final class IncreaseSessionCountAction extends Vb.j implements Function2<MutablePreferences, Tb.c<? super Unit>, Object> {
    public Object preferences;
    public final GlobalStatService service;

    public IncreaseSessionCountAction(GlobalStatService globalStatService, Tb.c<? super IncreaseSessionCountAction> continuation) {
        super(2, (Tb.c) continuation);
        this.service = globalStatService;
    }

    @Override
    public final Tb.c<Unit> create(Object obj, Tb.c<?> continuation) {
        // Both create and invoke build a fresh copy bound to the given preferences, so later calls
        // to either one do not overwrite this instance's preferences field.
        IncreaseSessionCountAction increaseSessionCountAction = new IncreaseSessionCountAction(this.service, (Tb.c) continuation);
        increaseSessionCountAction.preferences = obj;
        return increaseSessionCountAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MutablePreferences mutablePreferences = (MutablePreferences) obj;
        Tb.c continuation = (Tb.c) obj2;
        IncreaseSessionCountAction increaseSessionCountAction = new IncreaseSessionCountAction(this.service, continuation);
        increaseSessionCountAction.preferences = mutablePreferences;
        return increaseSessionCountAction.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Wd.q.h0(obj);
        ((MutablePreferences) this.preferences).set(GlobalStatService.sessionCountKey, new Integer(this.service.sessionCount));
        return Unit.INSTANCE;
    }
}
