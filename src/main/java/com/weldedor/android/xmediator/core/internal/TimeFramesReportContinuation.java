/*
 * Keeps the state of BehavioralStatsService.buildStatsByTime across suspensions. It holds a window
 * start time, the stats, a map of frames by key, an iterator over frames, the current frame and
 * item, a loop index, the last resume result and a state word. When resumed, invokeSuspend stores
 * the result and sets the resumed flag. It then re-enters buildStatsByTime with this continuation
 * and returns that call's result.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.stats.DefaultBehavioralStatsService", f = "DefaultBehavioralStatsService.kt", l = {49, 56}, m = "generateTimeFramesReports", v = 2)
public final class TimeFramesReportContinuation extends ContinuationImpl {
    public long windowStart;
    public Object stats;
    public Map framesByKey;
    public Object frame;
    public Iterator frames;
    public Object current;
    public int index;
    public Object result;
    public int state;
    public final BehavioralStatsService service;

    public TimeFramesReportContinuation(BehavioralStatsService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function
        state |= 0x80000000;
        return service.buildStatsByTime(this);
    }
}
