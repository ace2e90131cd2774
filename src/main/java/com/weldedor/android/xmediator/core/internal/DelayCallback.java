/*
 * Single-method callback that receives a delay as a long value.
 */
package com.weldedor.android.xmediator.core.internal;

public interface DelayCallback {
    void onDelay(long delay);
}
