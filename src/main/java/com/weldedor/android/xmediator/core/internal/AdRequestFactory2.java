/*
 * Contract for building a non-null GlobalStatsReport from the given trigger.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface AdRequestFactory2 {
    @NotNull
    GlobalStatsReport create(@NotNull GlobalStatsReport.Trigger trigger);
}
