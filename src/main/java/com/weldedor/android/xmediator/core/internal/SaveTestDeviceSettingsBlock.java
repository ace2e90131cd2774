/*
 * A suspend block that runs against mutable preferences and writes the test-device flag from the
 * given settings under one fixed key. create and invoke each build a new block bound to the
 * preferences object, and invoke runs it at once. The body has no suspension point, so it finishes
 * in a single step with Unit.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;

import continuation.Continuation;

import coroutines.DebugMetadata;
import coroutines.SuspendLambda;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import results.ResultChecks;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.providers.DataStoreTestDeviceSettingsRepository$save$2", f = "DataStoreTestDeviceSettingsRepository.kt", l = {}, m = "invokeSuspend", v = 2)
public final class SaveTestDeviceSettingsBlock extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    // Holds the preferences handed to create or invoke as an untyped object, which invokeSuspend
    // casts back.
    public Object preferences;
    public final TestDeviceSettings settings;

    public SaveTestDeviceSettingsBlock(TestDeviceSettings testDeviceSettings, Continuation<? super SaveTestDeviceSettingsBlock> continuation) {
        super(2, (Continuation) continuation);
        this.settings = testDeviceSettings;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps each run's preferences separate while sharing the same
        // settings.
        SaveTestDeviceSettingsBlock saveTestDeviceSettingsBlock = new SaveTestDeviceSettingsBlock(this.settings, (Continuation) continuation);
        saveTestDeviceSettingsBlock.preferences = obj;
        return saveTestDeviceSettingsBlock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MutablePreferences mutablePreferences = (MutablePreferences) obj;
        Continuation continuation = (Continuation) obj2;
        SaveTestDeviceSettingsBlock saveTestDeviceSettingsBlock = new SaveTestDeviceSettingsBlock(this.settings, continuation);
        saveTestDeviceSettingsBlock.preferences = mutablePreferences;
        return saveTestDeviceSettingsBlock.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before any write is made.
        ResultChecks.throwOnFailure(obj);
        mutablePreferences.set(TestDeviceDataStore.isTestDeviceKey, this.settings.isTestDevice);
        return Unit.INSTANCE;
    }
}
