/*
 * Suspend block that saves a remote config map into MutablePreferences. It serializes the whole
 * map to JSON with the owner's Gson and writes it under RemoteConfigRepository.REMOTE_CONFIG_KEY,
 * replacing any earlier value. create makes a new block bound to the preferences argument, and
 * invoke runs that block.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.preferences.core.MutablePreferences;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreRemoteConfigRepository$save$2", f = "DataStoreRemoteConfigRepository.kt", l = {}, m = "invokeSuspend", v = 2)
public final class RemoteConfigSaveBlock extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {

    public Object preferences;
    public final RemoteConfigRepository owner;
    public final Map<String, Object> config;

    public RemoteConfigSaveBlock(RemoteConfigRepository remoteConfigRepository, Map<String, ? extends Object> map, Continuation<? super RemoteConfigSaveBlock> continuation) {
        // Arity 2 matches the Function2 signature this block implements.
        super(2, (Continuation) continuation);
        this.owner = remoteConfigRepository;
        this.config = (Map<String, Object>) map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        // A new block per call keeps the mutable preferences field from being shared between runs.
        RemoteConfigSaveBlock remoteConfigSaveBlock = new RemoteConfigSaveBlock(this.owner, this.config, (Continuation) continuation);
        remoteConfigSaveBlock.preferences = obj;
        return (Continuation) remoteConfigSaveBlock;
    }

    @Override
    public final Object invoke(MutablePreferences obj, Continuation<? super Unit> obj2) {
        // invoke never runs this instance itself: it starts the freshly bound copy with Unit as
        // its initial result.
        return ((RemoteConfigSaveBlock) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        Wd.q.h0(obj);
        ((MutablePreferences) this.preferences).set(RemoteConfigRepository.REMOTE_CONFIG_KEY, this.owner.gson.toJson(this.config));
        return Unit.INSTANCE;
    }
}
