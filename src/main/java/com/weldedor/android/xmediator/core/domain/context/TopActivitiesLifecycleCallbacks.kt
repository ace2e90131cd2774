/*
 * Keeps track of the app's activities so that a current one can be handed out on demand.
 * registerWith records the given activity and subscribes this object to its Application. After
 * that, resumes update a weakly held latest activity, while creations and destructions keep a
 * strong map keyed by hash code. Reading topActivity prunes that map, then prefers the resumed
 * activity, then a usable map entry, then any entry, then null.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Lifecycle callbacks implementation that intercepts events related to your [Activity]. It
 * allows to get the top activity from the visible [Activity] you have subscribed to.
 */
internal object TopActivitiesLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Last activity passed to registerWith or onActivityResumed, held weakly and checked first by
     * findTopActivity.
     */
    private var topActivityRef: WeakReference<Activity>? = null

    // Activities are stored strongly, keyed by their [Activity.hashCode].
    private val activities = ConcurrentHashMap<Int, Activity>()

    val topActivity: Activity?
        get() {
            cleanUpInvalidActivities()
            return findTopActivity()
        }

    /**
     * Subscribes to receive Activity LifecycleCallbacks
     *
     * @param activity The activity to subscribe to
     */
    fun registerWith(activity: Activity) = try {
        XMediatorLogger.info(Category.ContextProvider) {
            "registerWith: ${activity.javaClass.name} ${activity.hashCode()}"
        }
        // Unregistering first keeps repeated calls from adding this callback object to the
        // Application more than once, which would deliver each event several times.
        activity.application.unregisterActivityLifecycleCallbacks(this)
        // Callbacks registered now only report later lifecycle events, so the calling activity is
        // recorded directly as both a map entry and the current top.
        activities[activity.hashCode()] = activity
        topActivityRef = WeakReference(activity)
        activity.application.registerActivityLifecycleCallbacks(this)
    } catch (throwable: Throwable) {
        XMediatorLogger.warning(Category.ContextProvider) {
            "Failed to register activity lifecycle callbacks: ${throwable.message}"
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities[activity.hashCode()] = activity
        XMediatorLogger.debug(Category.ContextProvider) {
            "onActivityCreated: ${activity.javaClass.name} hashCode: ${activity.hashCode()}"
        }
    }

    override fun onActivityResumed(activity: Activity) {
        topActivityRef = WeakReference(activity)
        activities[activity.hashCode()] = activity
        XMediatorLogger.info(Category.ContextProvider) {
            "onActivityResumed: ${activity.javaClass.name} hashCode: ${activity.hashCode()}"
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Do nothing
    }

    override fun onActivityPaused(activity: Activity) {
        // Do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // Do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The two-argument remove deletes the entry only if the key still maps to this activity,
        // so another activity stored under the same hash code is left in place.
        activities.remove(activity.hashCode(), activity)
    }

    private fun cleanUpInvalidActivities() {
        var cleaned = 0
        val iterator = activities.iterator()
        // Despite its name, this ends up holding the first finishing or destroyed activity removed
        // in this pass.
        var foundValidActivity: Activity? = null
        while (iterator.hasNext()) {
            val acts = iterator.next().value
            // Only finishing or destroyed entries are removed; onActivityDestroyed also removes
            // the destroyed activity.
            if (acts.isFinishing || acts.isDestroyed) {
                if (foundValidActivity == null) {
                    foundValidActivity = acts
                }
                iterator.remove()
                cleaned++
            }
        }

        // never leave the map empty: keep the last resumed activity, or else the first removed one
        if (activities.isEmpty() && foundValidActivity != null) {
            // Example: if the map holds only a finishing activity A and the weak reference is
            // cleared, A is removed and then put back, so findTopActivity can still return it as a
            // fallback.
            val activity = topActivityRef?.get() ?: foundValidActivity
            activities[activity.hashCode()] = activity
        }

        if (cleaned > 0) {
            XMediatorLogger.debug(Category.ContextProvider) {
                "Cleaned up $cleaned invalid (strong) activity references"
            }
        }
    }

    private fun findTopActivity(): Activity? {
        topActivityRef?.get()?.let { topActivity ->
            if (topActivity.isFinishing.not() && topActivity.isDestroyed.not()) {
                XMediatorLogger.debug(Category.ContextProvider) {
                    "returned top activity (resumed): ${topActivity.javaClass.name} hashCode: ${topActivity.hashCode()}"
                }
                return topActivity
            }
        }

        // ConcurrentHashMap iteration order is not insertion order, so which usable activity is
        // returned here does not depend on when it was created.
        activities.values.firstOrNull { it.isFinishing.not() && it.isDestroyed.not() }?.let { validActivity ->
            XMediatorLogger.debug(Category.ContextProvider) {
                "returned top activity (valid from strong): ${validActivity.javaClass.name} hashCode: ${validActivity.hashCode()}"
            }
            return validActivity
        }

        // Reached only when every entry is finishing or destroyed, such as one re-inserted by
        // cleanup, and that entry is returned rather than null.
        activities.values.firstOrNull()?.let { fallback ->
            XMediatorLogger.debug(Category.ContextProvider) {
                "returned top activity (fallback from strong): ${fallback.javaClass.name} hashCode: ${fallback.hashCode()}"
            }
            return fallback
        }

        return null
    }
}
