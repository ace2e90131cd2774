/*
 * Time source backed by the JVM wall clock, in epoch milliseconds.
 */
package com.weldedor.android.xmediator.core.internal;

public final class SystemClock2 implements TimeSource {
    @Override
    public final long currentMillis() {
        return java.lang.System.currentTimeMillis();
    }
}
