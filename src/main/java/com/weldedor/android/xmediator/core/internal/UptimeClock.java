/*
 * Reports SystemClock.uptimeMillis, which counts milliseconds since boot but not time spent in
 * deep sleep.
 */
package com.weldedor.android.xmediator.core.internal;

import android.os.SystemClock;

public final class UptimeClock implements TimeSource {
    public UptimeClock() {
    }

    @Override
    public final long currentMillis() {
        return SystemClock.uptimeMillis();
    }
}
