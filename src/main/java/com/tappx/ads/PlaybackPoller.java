/*
 * Loop on the given Handler: start posts poll at once, and poll re-posts itself every interval
 * until the controller reports the ad as skippable. At that point it shows the close button and
 * stops rescheduling. stop cancels any pending poll, and start while already running only changes
 * the interval.
 */
package com.tappx.ads;

import android.os.Handler;

/**
 * While the video plays, shows its close button as soon as the ad may be skipped.
 */
public class PlaybackPoller {
    private final VastVideoController controller;
    private final Handler handler;
    /**
     * One Runnable instance, so removeCallbacks cancels exactly the poll that was posted.
     */
    private final Runnable poll = this::poll;
    private long interval;
    private boolean running;

    public PlaybackPoller(VastVideoController controller, Handler handler) {
        this.controller = controller;
        this.handler = handler;
    }

    public void start(long interval) {
        this.interval = interval;
        if (!running) {
            running = true;
            handler.post(poll);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(poll);
    }

    private void poll() {
        // A poll that was already dequeued when stop ran ends here.
        if (!running) {
            return;
        }
        // No further post happens after this, but running stays true, so a later start does
        // nothing until stop is called.
        if (controller.isSkippable()) {
            controller.showCloseButton();
            return;
        }
        handler.postDelayed(poll, interval);
    }
}
