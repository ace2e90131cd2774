package com.tappx.ads;

/**
 * Runs every 200 ms while whole seconds remain and reports each change in the remaining count.
 */
public final class CountdownTicker implements Runnable {

    public final CountdownTimer tracker;

    public CountdownTicker(CountdownTimer tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        CountdownTimer trackerData = tracker;

        // Whole seconds between the timer's reference time and now.
        double floorDuration = Math.floor((CountdownTimer.getStartTime(trackerData) - trackerData.now()) / 1000.0f);
        // Example: a start time 2500 ms ahead gives floor(2.5), which is 2. Once the time has
        // passed the value is zero or negative, and rescheduling stops.
        int intFloorDuration = (int) floorDuration;

        if (intFloorDuration > 0) {
            // Schedule the next check while time remains.
            CountdownTimer.getHandler(trackerData).removeCallbacks(CountdownTimer.getTickRunnable(trackerData));
            CountdownTimer.getHandler(trackerData).postDelayed(CountdownTimer.getTickRunnable(trackerData), 200);
        }

        // Notify the listener only when the number of whole seconds changes.
        if (intFloorDuration != CountdownTimer.getCounter(trackerData)) {
            CountdownTimer.setCounter(trackerData, intFloorDuration);
            CountdownTimer.TickListener listener = CountdownTimer.getListener(trackerData);
            if (listener != null) {
                listener.onTick(intFloorDuration);
            }
        }
    }
}
