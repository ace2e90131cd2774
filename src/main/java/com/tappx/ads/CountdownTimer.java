/*
 * Holds timer state for a CountdownTicker runnable built around this instance, with a Handler on
 * the main looper for posting. The static accessors expose the private handler, counter, start
 * time, listener and runnable to code outside the instance, and let that code set the counter.
 */
package com.tappx.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A simple countdown timer to launch a TickListener to count the elapsed time
 */
public class CountdownTimer {

    /**
     * The handler is bound to the main looper, so anything posted through it runs on the main
     * thread, whichever thread created the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tickRunnable;
    /**
     * -1 is the counter's starting value, before anything sets it.
     */
    private int counter = -1;
    private long startTime;

    private TickListener listener;

    public CountdownTimer() {
        tickRunnable = new CountdownTicker(this);
    }

    public static Handler getHandler(CountdownTimer timer) {
        return timer.handler;
    }

    public static int getCounter(CountdownTimer timer) {
        return timer.counter;
    }

    public static long getStartTime(CountdownTimer timer) {
        return timer.startTime;
    }

    public static TickListener getListener(CountdownTimer timer) {
        return timer.listener;
    }

    public static Runnable getTickRunnable(CountdownTimer timer) {
        return timer.tickRunnable;
    }

    public static void setCounter(CountdownTimer timer, int counter) {
        timer.counter = counter;
    }

    /**
     * Sets the listener to the ticker
     * @param tickerListener the callback listener for {@link TickListener#onTick(int)} events
     */
    public void setListener(TickListener tickerListener) {
        this.listener = tickerListener;
    }

    /**
     * Tells whether this instance is expired. An instance is said to be expired when this timer
     * has not even started (so the start time is {@code 0}), or the time returned by
     * {@link #now()} lies after the start time.
     *
     * @return true if start time is 0 or {@link #now()} is greater than the start time
     */
    public boolean isExpired() {
        // The comparison uses the same clock as now(), so startTime must be an elapsedRealtime
        // value for the result to hold.
        return this.startTime == 0 || now() > this.startTime;
    }

    /**
     * Returns the milliseconds elapsed since boot
     *
     * @return the current elapsed realtime
     */
    public long now() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // user changing the time does not affect it.
        return SystemClock.elapsedRealtime();
    }

    public interface TickListener {
         void onTick(int time);
    }
}
