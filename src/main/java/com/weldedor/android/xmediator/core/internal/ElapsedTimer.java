package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Measures the time from a stored mark using an uptime clock.
 */
public final class ElapsedTimer {
    @NotNull
    public final TimeSource clock = new UptimeClock();
    @Nullable
    public Long markMillis;

    /**
     * Sets the mark to the current time.
     */
    public final void start() {
        this.markMillis = this.clock.currentMillis();
    }

    /**
     * Returns the time since the stored mark and clears it; 0 when no mark is set
     * or the clock went backwards.
     */
    public final long takeElapsed() {
        Long l = this.markMillis;
        if (l != null) {
            long longValue = l.longValue();
            long currentMillis = this.clock.currentMillis();
            // The mark is cleared before the difference is returned, so a second call without a
            // new mark returns 0.
            this.markMillis = null;
            long j = currentMillis - longValue;
            return j < 0 ? 0L : j;
        }
        return 0L;
    }
}
