/*
 * Keeps the state of DataStoreHostsRepository.saveCurrentHost between suspensions: a key slot, the
 * last resume result and a state word whose sign bit marks a resumed call. On resume,
 * invokeSuspend records the result and sets that bit. It then calls saveCurrentHost again with a
 * null host and this object as the continuation. It returns that call's result, which can be the
 * suspended marker.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository", f = "DataStoreHostsRepository.kt", l = 53, m = "save", v = 2)
public final class SaveHostsContinuation extends ContinuationImpl {
    public Object key;
    public Object result;
    public int state;
    public final DataStoreHostsRepository repository;

    public SaveHostsContinuation(DataStoreHostsRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.state |= Integer.MIN_VALUE;
        return this.repository.saveCurrentHost((String) null, (ContinuationImpl) this);
    }
}
