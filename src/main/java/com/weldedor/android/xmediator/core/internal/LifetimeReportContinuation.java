/*
 * Keeps the resume state of a suspending lifetime-report query on a session-stats repository and
 * re-enters that repository when resumed.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository", f = "RoomSegmentationSessionStatsRepository.kt", l = {89}, m = "getLifetimeReport", v = 2)
public final class LifetimeReportContinuation extends Vb.c {
    public final SessionStatsReporter repository;
    public int label;
    public Object result;

    public LifetimeReportContinuation(SessionStatsReporter repository, Vb.c continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Stores the outcome of the suspended step so the resumed call can read it from this
        // object.
        this.result = obj;
        // The top bit on label flags this object as resumed, following the Kotlin continuation
        // convention.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadAll(this);
    }
}
