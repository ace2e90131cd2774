/*
 * Keeps the activity that was resumed most recently, so other code can reach it through current(),
 * once this object is registered for an Application's lifecycle callbacks. Only resume and pause
 * change that state. The activity is held weakly, so it can still be collected.
 */
package com.solrivia.mobile

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference

internal object ForegroundActivityTracker : Application.ActivityLifecycleCallbacks {
    @Volatile
    private var resumedActivity: WeakReference<Activity>? = null

    @JvmStatic
    fun current(): Activity? {
        val activity = resumedActivity?.get() ?: return null
        // A finishing or destroyed activity still reachable through the reference is reported as
        // null.
        return if (activity.isFinishing || activity.isDestroyed) null else activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears when the tracked activity pauses, or when any paused activity is finishing or
        // destroyed.
        if (resumedActivity?.get() === activity || activity.isDestroyed || activity.isFinishing) {
            resumedActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
