package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Produces a GlobalStatsReport for the given trigger.
 */
public interface AdRequestFactory2 {
    @NotNull
    GlobalStatsReport createReport(@NotNull GlobalStatsReport.Trigger trigger);
}
