/*
 * Contract for displaying an ad on an Activity, with a readiness flag and a show listener.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener

interface Showable {
    val isReady: Boolean
    var showListener: AdapterShowListener?

    fun show(activity: Activity)
}
