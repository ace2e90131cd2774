/*
 * Self-reposting loop like PlaybackPoller, but it never ends on its own. Each poll passes the
 * controller's current position to VastVideoController.trackPosition and schedules the next poll
 * after interval, until stop is called. sendReached is the static helper that asks the VastAd for
 * the trackers reached at a position and sends them through EventSender with the playhead and the
 * video URL.
 */
package com.tappx.ads;

import android.os.Handler;

import java.util.List;

/**
 * While the video plays, follows its position: sends the trackers it reaches, moves the progress
 * bar and the icon, and grants the reward once the position allows it.
 */
public class PositionPoller {
    private final VastVideoController controller;
    private final VastAd vastAd;
    private final Handler handler;
    private final Clock2 clock;
    /**
     * One Runnable instance, so removeCallbacks removes the pending poll.
     */
    private final Runnable poll = this::poll;
    private long interval;
    private boolean running;

    public PositionPoller(VastVideoController controller, VastAd vastAd, Handler handler, Clock2 clock) {
        this.controller = controller;
        this.vastAd = vastAd;
        this.handler = handler;
        this.clock = clock;
    }

    public void start(long interval) {
        // Calling start while already running keeps the current loop; the new interval applies
        // from the next scheduling.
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
        if (!running) {
            return;
        }
        VastVideoController.trackPosition(controller, controller.getCurrentPosition());
        handler.postDelayed(poll, interval);
    }

    /**
     * Sends every tracker the position has reached, stamped with the playhead.
     */
    public static void sendReached(VastVideoController controller, VastAd vastAd, int position, int duration) {
        // When no tracker is reached, nothing is sent. Otherwise every reached tracker goes out in
        // one EventSender call.
        List triggers = vastAd.getTrackingEventsAt(position, duration);
        if (!triggers.isEmpty()) {
            EventSender.send(triggers, null, position, controller.getVideoUrl(), controller.getContext());
        }
    }

    /**
     * Reads time only through Clock2, so the source of time can be replaced.
     */
    public long now() {
        return clock.now();
    }
}
