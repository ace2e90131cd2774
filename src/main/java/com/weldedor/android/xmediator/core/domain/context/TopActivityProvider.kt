/*
 * Reads the shared topActivity field on each call, so the result can change between calls or be
 * null.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

/** Gives the app's current top activity, as tracked by TopActivitiesLifecycleCallbacks. */
class TopActivityProvider : ActivityProvider {
    override fun provide(): Activity? = TopActivitiesLifecycleCallbacks.topActivity
}
