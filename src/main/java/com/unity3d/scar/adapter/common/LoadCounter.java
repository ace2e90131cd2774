/*
 * Per-metadata load count; increment is synchronized so concurrent increments are not lost.
 */
package com.unity3d.scar.adapter.common;

import loading.ScarAdMetadata;

public final class LoadCounter {
    public ScarAdMetadata metadata;
    public int count = 0;

    public final synchronized void increment() {
        this.count++;
    }
}
