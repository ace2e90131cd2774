/*
 * Keeps the paused state of saving the hosts list and, when resumed, re-enters the repository's
 * saveHosts with itself.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository", f = "DataStoreHostsRepository.kt", l = {42}, m = "save", v = 2)
public final class HostsSaveContinuation extends Vb.c {

    public Object spilledState;

    public Object result;

    public int label;

    // This is the repository whose saveHosts is re-entered on resumption.
    public final DataStoreHostsRepository repository;

    public HostsSaveContinuation(DataStoreHostsRepository dataStoreHostsRepository, Vb.c continuation) {
        super(continuation);
        this.repository = dataStoreHostsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit on label flags a resumption. A null list is passed together with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveHosts((ArrayList) null, this);
    }
}
