/*
 * The getter is nullable, so callers must handle having no activity.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

/** Gives the activity ads are loaded and shown from, when there is one. */
interface ActivityProvider {
    fun provide(): Activity?
}
