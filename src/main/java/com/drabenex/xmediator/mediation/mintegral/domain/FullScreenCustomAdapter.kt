/*
 * Declares what a Mintegral full-screen ad wrapper offers its callers: nullable listeners for
 * load, show and reward events, loading from an Activity, a readiness check, showing and teardown.
 */
package com.drabenex.xmediator.mediation.mintegral.domain

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams

internal interface FullScreenCustomAdapter {

    /**
     * Each listener setter accepts null.
     */
    fun setLoadListener(listener: LoadableListener?)

    fun setShowListener(listener: AdapterShowListener?)

    fun isReady(): Boolean

    fun load(context: Activity, params: MintegralLoadParams)

    fun show()

    fun destroy()

    fun setRewardListener(listener: RewardListener?)
}
