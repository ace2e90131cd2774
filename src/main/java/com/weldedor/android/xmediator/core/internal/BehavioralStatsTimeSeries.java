/*
 * Value holder for behavioral stats: reports keyed by a Long, plus an optional insertion-ordered
 * map of last-session reports keyed by String. The constructor throws on a null reports map
 * through getClass() but accepts null for the last-session map, and toString prints both.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BehavioralStatsTimeSeries {

    @Nullable
    public final LinkedHashMap<String, BehavioralStatsReport> lastSessionReports;

    @NotNull
    public final Map<Long, BehavioralStatsReport> reports;

    public BehavioralStatsTimeSeries(@NotNull Map<Long, BehavioralStatsReport> map, @Nullable LinkedHashMap<String, BehavioralStatsReport> linkedHashMap) {
        map.getClass();
        this.reports = map;
        this.lastSessionReports = linkedHashMap;
    }

    @Override
    @NotNull
    public final String toString() {
        return "BehavioralStatsReportTimeSeries(reports=" + this.reports + ", lastSessionReports=" + this.lastSessionReports + ")";
    }
}
