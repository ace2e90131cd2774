package app.setup;

import coroutineimpl.SuspendLambda;
import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import util.ResultUtils;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Sets the flagEKey preference to true inside a preferences edit.
 */
public final class SetFlagETrue extends SuspendLambda implements Function2 {
    public Object preferences;
    public final ConsentStore this$0;

    public SetFlagETrue(ConsentStore consentStore, Continuation2 continuation2) {
        super(2, continuation2);
        this.this$0 = consentStore;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        SetFlagETrue setFlagETrue = new SetFlagETrue(this.this$0, continuation2);
        // The preferences passed to create are what invokeSuspend edits.
        setFlagETrue.preferences = obj;
        return setFlagETrue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetFlagETrue) create((MutablePreferences) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwIfFailed(obj);
        // Setting it again is harmless; it only ever becomes true here.
        preferences.set(this.this$0.flagEKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
