/*
 * Suspending edit block for DataStore preferences that writes the captured ifa string under
 * XifaStorage.xifaKey. create makes a new instance holding the same ifa and stores the preferences
 * argument in it, and invoke runs that instance at once. The block returns Unit without
 * suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Vb.e(c = "com.drabenex.xmediator.core.infrastructure.providers.DataStoreXIfaProvider$provide$3$1", f = "DataStoreXIfaProvider.kt", l = {}, m = "invokeSuspend", v = 2)
public final class XIfaPreferenceWriter extends Vb.j implements Function2<MutablePreferences, Tb.c<? super Unit>, Object> {
    // Only create sets this field, and invokeSuspend casts it to MutablePreferences, so it must be
    // set before the body runs.
    public Object preferences;
    public final String $ifa;

    public XIfaPreferenceWriter(String str, Tb.c<? super XIfaPreferenceWriter> continuation) {
        super(2, (Tb.c) continuation);
        this.$ifa = str;
    }

    @Override
    public final Tb.c<Unit> create(Object obj, Tb.c<?> continuation) {
        XIfaPreferenceWriter xIfaPreferenceWriter = new XIfaPreferenceWriter(this.$ifa, (Tb.c) continuation);
        xIfaPreferenceWriter.preferences = obj;
        return xIfaPreferenceWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((XIfaPreferenceWriter) create((MutablePreferences) obj, (Tb.c) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Ub.a_2 coroutineState = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(obj);
        // set overwrites any value already stored under this key.
        mutablePreferences.set(XifaStorage.xifaKey, this.$ifa);
        return Unit.INSTANCE;
    }
}
