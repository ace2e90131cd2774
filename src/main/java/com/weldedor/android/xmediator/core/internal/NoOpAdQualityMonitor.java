/*
 * An ad quality monitor that never blocks or changes anything: canShow is always true, there is
 * never a pending ad to show, and start returns the given ad without using the listener.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoOpAdQualityMonitor implements AdQualityAdMonitor {
    @Override
    public final boolean canShow() {
        return true;
    }

    @Override
    @Nullable
    public final <T> T getAdToShow() {
        return null;
    }

    @Override
    @NotNull
    public final Object start(@NotNull AdQualityAdMonitorListener listener, @NotNull Object adToShow) {
        return adToShow;
    }
}
