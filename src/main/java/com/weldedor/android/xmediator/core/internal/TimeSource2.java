/*
 * Supplies elapsed time as a long count of milliseconds.
 */
package com.weldedor.android.xmediator.core.internal;

public interface TimeSource2 {
    long elapsedMillis();
}
