/*
 * Shows an ad on an Activity for a given ad space name.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity

interface ShowableFromAdSpace {
    fun show(activity: Activity, adSpace: String)
}
