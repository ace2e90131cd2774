/*
 * Serves as the continuation frame for a suspending loadMappings call on a mapping data store.
 * When it is resumed, it stores the incoming result, flags label and calls loadMappings again with
 * itself, so the call continues from this frame.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.repositories.DataStoreMediationNetworkMappingRepository", f = "MediationNetworkMappingService.kt", l = {100}, m = "getAllMappings", v = 2)
public final class GetAllMappingsContinuation extends ContinuationImpl {
    // Step counter for the suspended call, with the sign bit used as a flag.
    public int label;
    public Object result;
    public final MediationNetworkMappingDataStore repository;

    public GetAllMappingsContinuation(MediationNetworkMappingDataStore repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE keeps the low bits, so 1 becomes 0x80000001, and marks the
        // frame as resumed before it re-enters loadMappings.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadMappings(this);
    }
}
