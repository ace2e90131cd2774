/*
 * Resumption state for getConfiguration on the datastore-backed segmentation session configuration
 * repository; it carries only the result and the step label.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.DataStoreSegmentationSessionConfigurationRepository", f = "DataStoreSegmentationSessionConfigurationRepository.kt", l = {28}, m = "getConfiguration", v = 2)
public final class LoadConfigContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DataStoreSegmentationSessionConfigurationRepository repository;

    public LoadConfigContinuation(DataStoreSegmentationSessionConfigurationRepository configurationRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = configurationRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Marking label with the sign bit makes getConfiguration treat this as a resume rather
        // than a fresh call. Its return value, which may be the suspension marker, goes straight
        // back to the caller.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getConfiguration(this);
    }
}
