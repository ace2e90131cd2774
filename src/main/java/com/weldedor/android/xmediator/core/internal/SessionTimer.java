/*
 * Holds a session's timing state: the clock taken from XMediatorComponents.networkClock and a
 * start count taken at construction from SystemClock.uptimeMillis. It also holds three int
 * counters that start at zero and two optional eCPM values that start null.
 */
package com.weldedor.android.xmediator.core.internal;

import android.os.SystemClock;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionTimer {
    @NotNull
    public final TimeSource clock;
    public final long firstCount;
    public int secondCount;
    public int thirdCount;
    public int fourthCount;
    @Nullable
    public lc.e firstEcpm;
    @Nullable
    public lc.e secondEcpm;
    
    public SessionTimer() {
        final NetworkTimeSource value = (NetworkTimeSource)XMediatorComponents.networkClock.getValue();
        value.getClass();
        this.clock = value;
        // uptimeMillis does not advance while the device is in deep sleep.
        this.firstCount = nc.J_2.U(SystemClock.uptimeMillis(), lc.h.MILLISECONDS);
    }
}
