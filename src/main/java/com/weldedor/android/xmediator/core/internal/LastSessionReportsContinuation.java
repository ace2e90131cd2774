/*
 * Continuation for BehavioralStatsService.refresh, with fields for sessions, a stage counter and a
 * LinkedHashMap of reports, kept separate from label.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.segmentation.stats.DefaultBehavioralStatsService", f = "DefaultBehavioralStatsService.kt", l = {86, 88, 94}, m = "generateLastSessionReports", v = 2)
public final class LastSessionReportsContinuation extends Vb.c {
    public Object sessions;
    public int stage;
    public LinkedHashMap reports;
    public int label;
    public final BehavioralStatsService service;
    public Object result;

    public LastSessionReportsContinuation(BehavioralStatsService behavioralStatsService, Vb.c continuation) {
        super(continuation);
        this.service = behavioralStatsService;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.service.refresh(this);
    }
}
