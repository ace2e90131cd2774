/*
 * Continuation object for the repository's trackClose call. It saves the runSuspendCatching
 * receiver, the ad type, the last result and the resume label across that call's suspension
 * points.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository", f = "RoomSegmentationSessionStatsRepository.kt", l = {52, 53, 54}, m = "trackClose", v = 2)
public final class TrackCloseContinuation2 extends ContinuationImpl {
    public Object this_runSuspendCatching;
    public AdType adType;
    public Object result;
    public int label;
    public final SessionStatsReporter repository;

    public TrackCloseContinuation2(SessionStatsReporter reporter, ContinuationImpl continuation) {
        super(continuation);
        this.repository = reporter;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit set on label marks this as a resume, so the repository's trackClose
        // continues from the saved fields; its other arguments go as null, null and 0.
        return this.repository.trackClose(null, null, 0L, this);
    }
}
