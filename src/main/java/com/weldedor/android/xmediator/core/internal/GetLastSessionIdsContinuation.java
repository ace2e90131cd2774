/*
 * Holds the suspended state of RoomSegmentationSessionStatsRepository.getLastSessionIds: a saved
 * argument, the value it resumes with, and the label of its suspension point. invokeSuspend
 * records the result and calls getLastSessionIds again with this object, passing null and 0 for
 * its two arguments.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository", f = "RoomSegmentationSessionStatsRepository.kt", l = 99, m = "getLastSessionIds", v = 2)
public final class GetLastSessionIdsContinuation extends ContinuationImpl {
    public Object arg0;
    public Object result;
    public int label;
    public final RoomSegmentationSessionStatsRepository repository;

    public GetLastSessionIdsContinuation(RoomSegmentationSessionStatsRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR-ing in the sign bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getLastSessionIds(null, 0, this);
    }
}
