/*
 * The count is elapsedBefore plus the running span since startedAt, and startedAt is -1 while
 * paused. pause folds the running span into elapsedBefore, resume opens a new span, and ticks run
 * on the main looper only between resume and pause.
 */
package com.tappx.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts the time a stage has been on screen, paused while the activity is, and ticks its
 * listener every 100 ms with the elapsed time.
 */
public class ProgressTimer {

    public interface Listener {
        void onTick(long elapsed);
    }

    private static final long TICK = 100L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private Listener listener;
    private long elapsedBefore;
    /**
     * -1 means paused; elapsedRealtime never returns a negative value.
     */
    private long startedAt = -1;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts counting from the given elapsed time.
     */
    public void start(long elapsed) {
        // If the timer is already running, startedAt is kept and the ongoing span is added to the
        // new base. From a paused state, start(5000) reads 7000 two seconds later.
        elapsedBefore = elapsed;
        resume();
    }

    public void stop() {
        pause();
        // Zeroed after pause folds in the running span, so a stopped timer reads 0.
        elapsedBefore = 0;
    }

    public void pause() {
        if (startedAt >= 0) {
            // For example, a span started at 10000 and paused at 12500 with elapsedBefore 5000
            // leaves elapsedBefore at 7500.
            elapsedBefore += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
            // Removing first means a tick that is still pending is never doubled.
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    public long getElapsed() {
        return elapsedBefore + (startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt);
    }

    private void tick() {
        if (listener != null) {
            listener.onTick(getElapsed());
        }
        // Reposts even without a listener, so a listener set later starts receiving ticks at once.
        handler.postDelayed(tick, TICK);
    }
}
