/*
 * A Runnable that reports a render failure to the orientation tracker's listener when run, and
 * does nothing if no listener is set.
 */
package com.tappx.ads;

public final class CompletionRunnable implements Runnable {
    public final OrientationTracker owner;

    public CompletionRunnable(OrientationTracker controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        OrientationTracker controller = this.owner;
        OrientationTracker.Listener listener = OrientationTracker.getListener(controller);
        if (listener != null) {
            listener.onRenderFailed();
        }
    }
}
