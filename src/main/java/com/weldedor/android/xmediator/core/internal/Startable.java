/*
 * Declares paired start and stop calls that take and return nothing.
 */
package com.weldedor.android.xmediator.core.internal;

public interface Startable {
    void start();

    void stop();
}
