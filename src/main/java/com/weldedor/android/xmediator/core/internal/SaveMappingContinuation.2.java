/*
 * Coroutine body that receives DataStore MutablePreferences, writes the mapping JSON string under
 * the repository's mappings key and finishes with Unit. create copies the repository and JSON into
 * a new instance and stores the preferences on it. invoke runs that new instance, so each edit
 * works on its own object.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.repositories.DataStoreMediationNetworkMappingRepository$save$2", f = "MediationNetworkMappingService.kt", l = {}, m = "invokeSuspend", v = 2)
public final class SaveMappingContinuation extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    public final String mappingJson;
    public final MediationNetworkMappingDataStore repository;
    public Object mutablePrefs;

    public SaveMappingContinuation(MediationNetworkMappingDataStore repository, String mappingJson,
                            Continuation<? super SaveMappingContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.repository = repository;
        this.mappingJson = mappingJson;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SaveMappingContinuation) this.create((MutablePreferences) prefs, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object prefs, Continuation<?> continuation) {
        SaveMappingContinuation saveContinuation = new SaveMappingContinuation(
                this.repository, this.mappingJson, (Continuation) continuation);
        // The preferences are kept in a field because invokeSuspend receives only the resume
        // value, not the lambda's argument.
        saveContinuation.mutablePrefs = prefs;
        return saveContinuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences preferences = (MutablePreferences) this.mutablePrefs;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // set replaces any value already under the key, so the most recently saved JSON is the one
        // kept.
        preferences.set(this.repository.mappingsKey, this.mappingJson);
        return Unit.INSTANCE;
    }
}
