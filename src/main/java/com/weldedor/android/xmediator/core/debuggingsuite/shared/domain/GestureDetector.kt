/*
 * Contract for starting gesture detection on an activity passed by weak reference.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import android.app.Activity
import java.lang.ref.WeakReference

internal interface GestureDetector {
    fun start(activityWeakReference: WeakReference<Activity>)
}
