/*
 * Empties a preferences store entirely. invoke uses create to build a fresh instance holding the
 * given MutablePreferences, then runs invokeSuspend on it. invokeSuspend clears every key and
 * returns Unit without suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Vb.e(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache$clean$3", f = "DataStoreWaterfallCache.kt", l = {}, m = "invokeSuspend", v = 2)
public final class WaterfallCacheCleanLambda extends Vb.j implements Function2 {

    // Assigned only in create; this is the MutablePreferences to clear.
    public Object preferences;

    public WaterfallCacheCleanLambda(Tb.c<? super WaterfallCacheCleanLambda> continuation) {
        super(2, (Tb.c) continuation);
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((WaterfallCacheCleanLambda) create((MutablePreferences) preferences, (Tb.c) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Tb.c<Unit> create(Object value, Tb.c<?> continuation) {
        WaterfallCacheCleanLambda waterfallCacheCleanLambda = new WaterfallCacheCleanLambda((Tb.c) continuation);
        waterfallCacheCleanLambda.preferences = value;
        return waterfallCacheCleanLambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ub.a_2 coroutineState = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(result);
        ((MutablePreferences) this.preferences).clear();
        // clear removes every key in these preferences, not only waterfall entries.
        return Unit.INSTANCE;
    }
}
