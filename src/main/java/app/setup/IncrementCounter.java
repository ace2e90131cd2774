/*
 * Edit block that adds one to the integer stored under ConsentStore's counterKey in the
 * MutablePreferences under edit. create binds those preferences to a new copy, and invokeSuspend
 * reads, increments and writes back within that single edit without suspending.
 */
package app.setup;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IncrementCounter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create; invokeSuspend casts it to MutablePreferences, so it must hold one.
     */
    public Object preferences;
    public final ConsentStore this$0;

    public IncrementCounter(ConsentStore consentStore, Continuation continuation) {
        super(2, continuation);
        this.this$0 = consentStore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        IncrementCounter incrementCounter = new IncrementCounter(this.this$0, continuation);
        incrementCounter.preferences = obj;
        return incrementCounter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IncrementCounter) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws before any read or write if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        ConsentStore consentStore = this.this$0;
        Integer integer = (Integer) preferences.get(consentStore.counterKey);
        int intValue;
        // a missing counter counts as 0
        if (integer != null) {
            intValue = integer;
        } else {
            intValue = 0;
        }
        Preferences.Key counterKey = consentStore.counterKey;
        // Example: a stored 4 becomes 5, and a missing counter becomes 1. Integer.MAX_VALUE wraps
        // around to Integer.MIN_VALUE.
        intValue++;
        // Writes back under the same key it read, replacing the old count.
        preferences.set(counterKey, new Integer(intValue));
        return Unit.INSTANCE;
    }
}
