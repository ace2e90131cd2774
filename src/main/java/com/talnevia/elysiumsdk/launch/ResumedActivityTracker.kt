/*
 * Records the most recently resumed activity, using application-wide lifecycle callbacks that
 * install registers once. onActivityResumed sets a weak reference and onActivityPaused clears it.
 * As a result, current returns null between activities, and also once the tracked activity is
 * finishing or destroyed.
 */
package com.talnevia.elysiumsdk.launch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps track of the activity that is currently resumed.
 */
object ResumedActivityTracker : Application.ActivityLifecycleCallbacks {
    @Volatile
    private var installed = false

    // Held weakly so the tracked activity is not kept alive.
    @Volatile
    private var resumed: java.lang.ref.WeakReference<Activity>? = null

    fun current(): Activity? = resumed?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }

    fun install(context: Context) {
        if (installed) return
        // If the context yields no Application, nothing is registered and installed stays false,
        // so a later call can try again.
        val application = context.applicationContext as? Application ?: return
        // The second check inside the lock stops two racing callers from both registering the
        // callbacks.
        synchronized(this) {
            if (installed) return
            application.registerActivityLifecycleCallbacks(this)
            installed = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The reference is cleared only when the tracked activity itself pauses; a pause from any
        // other activity leaves it untouched.
        if (resumed?.get() === activity) resumed = null
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
