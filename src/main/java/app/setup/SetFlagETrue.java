/*
 * Edit block that sets ConsentStore's flagEKey to true in the MutablePreferences under edit.
 * create binds those preferences to a new copy, and invokeSuspend writes the value without
 * suspending. Running it again leaves the same stored state.
 */
package app.setup;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetFlagETrue extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create; invokeSuspend casts it to MutablePreferences, so it must hold one.
     */
    public Object preferences;
    public final ConsentStore this$0;

    public SetFlagETrue(ConsentStore consentStore, Continuation continuation) {
        super(2, continuation);
        this.this$0 = consentStore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetFlagETrue setFlagETrue = new SetFlagETrue(this.this$0, continuation);
        setFlagETrue.preferences = obj;
        return setFlagETrue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetFlagETrue) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws before any write if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        // Overwrites any earlier value, true or false, and adds the key if it is missing.
        preferences.set(this.this$0.flagEKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
