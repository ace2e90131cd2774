/*
 * Continuation object for the suspending save method of
 * DataStoreMediationNetworkMappingRepository. It keeps the mappings, networks and key that the
 * call needs after it suspends, and label records where it resumes. DebugMetadata gives the source
 * class, file and method name for coroutine debugging.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.repositories.DataStoreMediationNetworkMappingRepository", f = "MediationNetworkMappingService.kt", l = {79}, m = "save", v = 2)
public final class SaveMappingContinuation extends ContinuationImpl {
    public Object mappings;
    public Object networks;
    public String key;
    public Object result;
    public int label;
    public final DataStoreMediationNetworkMappingRepository repository;

    public SaveMappingContinuation(DataStoreMediationNetworkMappingRepository repository, ContinuationImpl owner) {
        super(owner);
        this.repository = repository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Saves the resumed value and sets the top bit of label with Integer.MIN_VALUE. It then
        // calls save again with a null argument and this object, and returns that result
        // unchanged.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.save(null, this);
    }
}
