/*
 * Immutable holder for a single int count, fixed at construction.
 */
package com.weldedor.android.xmediator.core.internal;

public final class RetryCounter {

    public final int count;

    public RetryCounter(int count) {
        this.count = count;
    }
}
