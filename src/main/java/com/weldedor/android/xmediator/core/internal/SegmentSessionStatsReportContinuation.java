/*
 * Saves the suspended state of SessionStatsReporter.saveTimestamps, with from keeping a long
 * across a suspension. On resumption it records the result, flags label and re-enters
 * saveTimestamps with zero arguments and itself.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository",
    f = "RoomSegmentationSessionStatsRepository.kt",
    l = {69},
    m = "getReport",
    v = 2
)
public final class SegmentSessionStatsReportContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SessionStatsReporter repository;
    public long from;

    public SegmentSessionStatsReportContinuation(SessionStatsReporter repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the top bit of label marks a resumption, so saveTimestamps can take its values
        // from this object instead of the zeros passed.
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveTimestamps(0L, 0L, this);
    }
}
