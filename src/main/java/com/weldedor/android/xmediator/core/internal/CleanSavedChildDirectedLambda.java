/*
 * Removes the saved child-directed flag from a preferences store. invoke uses create to build a
 * fresh instance bound to the given MutablePreferences, then runs invokeSuspend on it.
 * invokeSuspend removes ConsentInformationRepository.childDirectedKey and returns Unit without
 * suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Vb.e(c = "com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository$cleanSavedIsChildDirected$2", f = "InMemoryConsentInformationRepository.kt", l = {}, m = "invokeSuspend", v = 2)
public final class CleanSavedChildDirectedLambda extends Vb.j implements Function2 {

    // Assigned only in create; this is the MutablePreferences being edited.
    public Object preferences;

    public CleanSavedChildDirectedLambda(Tb.c<? super CleanSavedChildDirectedLambda> continuation) {
        super(2, (Tb.c) continuation);
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((CleanSavedChildDirectedLambda) create((MutablePreferences) preferences, (Tb.c) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Tb.c<Unit> create(Object value, Tb.c<?> continuation) {
        // Building a new instance for each call keeps each edit's preferences separate from this
        // object.
        CleanSavedChildDirectedLambda cleanSavedChildDirectedLambda = new CleanSavedChildDirectedLambda((Tb.c) continuation);
        cleanSavedChildDirectedLambda.preferences = value;
        return cleanSavedChildDirectedLambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ub.a_2 coroutineState = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(result);
        ((MutablePreferences) this.preferences).remove(ConsentInformationRepository.childDirectedKey);
        // If the key was never saved, the removal leaves the preferences as they were.
        return Unit.INSTANCE;
    }
}
