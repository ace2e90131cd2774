/*
 * Declares a clock that returns the current time in milliseconds.
 */
package com.weldedor.android.xmediator.core.internal;

public interface TimeSource {
    long currentMillis();
}
