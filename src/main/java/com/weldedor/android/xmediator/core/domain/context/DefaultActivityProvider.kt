package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

/**
 * Basic implementation of [ActivityProvider] that provides the [Activity] passed in the constructor
 * @param activity Activity to provide
 */
class DefaultActivityProvider(
    private val activity: Activity
) : ActivityProvider {
    /**
     * Always returns the activity given at construction, even if it has since finished or been
     * destroyed.
     */
    override fun provide(): Activity {
        return activity
    }
}
