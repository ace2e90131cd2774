/*
 * Cancellation flag for one load, checked by late callbacks.
 */
package com.tappx.ads;

/**
 * Token of one load; once canceled, late answers of that load are dropped.
 */
public class LoadingState {
    /**
     * Volatile, so a cancel on one thread is seen by callbacks on another.
     */
    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
