/*
 * Stores one string under a string key inside a DataStore preferences edit. create builds a fresh
 * instance bound to the MutablePreferences, and invoke runs it right away. invokeSuspend sets the
 * entry, replacing any earlier value with the same key name, and returns Unit without suspending.
 * The key and value are fixed at construction, so each distinct write needs its own editor.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache$editDataStore$2", f = "DataStoreWaterfallCache.kt", l = {}, m = "invokeSuspend", v = 2)
public final class StringPreferenceEditor extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    // Edit target bound by create. invokeSuspend casts it to MutablePreferences, so create must
    // run first.
    public Object preferences;
    public final String key;
    public final String value;

    public StringPreferenceEditor(String key, String value, Continuation<? super StringPreferenceEditor> completion) {
        super(2, (Continuation) completion);
        this.key = key;
        this.value = value;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object preferences, Continuation<?> completion) {
        // The copy carries the same key and value, and only the preferences target differs per
        // edit.
        StringPreferenceEditor editor = new StringPreferenceEditor(key, value, (Continuation) completion);
        editor.preferences = preferences;
        return editor;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object preferencesValue, Object continuation) {
        return ((StringPreferenceEditor) create((MutablePreferences) preferencesValue, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A new key object is built from the name on every run. Keys with the same name address
        // the same entry, so writing "a" then "b" under one name leaves "b".
        mutablePreferences.set(PreferencesKeys.stringKey(key), value);
        return Unit.INSTANCE;
    }
}
