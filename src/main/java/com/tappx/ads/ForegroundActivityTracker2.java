package com.tappx.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps a WeakReference on the current foreground activity of the Application.
 * Updates the corresponding boolean in {@link AdLoader3}
 */
public final class ForegroundActivityTracker2 implements Application.ActivityLifecycleCallbacks {

    /**
     * Held weakly so a stopped activity can still be garbage collected. get() may return null even
     * when the reference itself is set.
     */
    public WeakReference currentActivity;
    /**
     * Stays true until the first onActivityStarted, so a stop event that arrives before any start
     * can still clear the state.
     */
    public boolean pendingStart;

    public final AdLoader3 owner;

    /**
     * Instantiates a ForegroundActivityTracker
     */
    public ForegroundActivityTracker2(AdLoader3 owner) {
        this.owner = owner;
        currentActivity = null;
        pendingStart = true;
    }

    /**
     * Passing null clears the tracked activity, and the owner's foreground flag then becomes
     * false.
     */
    public final void setCurrentActivity(Activity activity) {
        currentActivity = activity != null ? new WeakReference<>(activity) : null;

        AdLoader3.setActivityInForeground(owner, currentActivity != null);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        pendingStart = false; // Indicates we got a foreground activity event, not just the initial one
        setCurrentActivity(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (currentActivity != null) {
            // Only a stop of the activity being tracked clears the state. Stops of other
            // activities are ignored.
            if (currentActivity.get() == activity) {
                setCurrentActivity(null);
            }
        } else if (pendingStart) {
            // No activity has been started yet: clear the state anyway
            setCurrentActivity(null);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public final void onActivityResumed(Activity activity) { }

    @Override
    public final void onActivityPaused(Activity activity) { }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public final void onActivityDestroyed(Activity activity) { }
}
