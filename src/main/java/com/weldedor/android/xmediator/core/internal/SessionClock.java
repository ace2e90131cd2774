/*
 * Declares a clock that reports elapsed time and can be paused and reset.
 */
package com.weldedor.android.xmediator.core.internal;

public interface SessionClock {
    long elapsed();

    void pause();

    void reset();
}
