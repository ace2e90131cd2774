/*
 * Keeps the suspended state of RemoteConfigDataStore.save: L$0 holds a saved local, label the
 * resume point, and result the value delivered on resumption.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreRemoteConfigRepository", f = "DataStoreRemoteConfigRepository.kt", l = {28}, m = "save", v = 2)
public final class RemoteConfigSaveContinuation extends ContinuationImpl {
    public Object L$0;
    /* synthetic */ public Object result;
    public final RemoteConfigDataStore owner;
    public int label;

    public RemoteConfigSaveContinuation(RemoteConfigDataStore remoteConfigDataStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = remoteConfigDataStore;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The top bit of label flags re-entry, so save is called again with null data and this
        // frame rather than starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.save(null, this);
    }
}
