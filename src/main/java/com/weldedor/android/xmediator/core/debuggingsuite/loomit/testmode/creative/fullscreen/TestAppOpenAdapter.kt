/*
 * Fits the fullscreen test ad to the app-open adapter type by delegation. Every listener,
 * readiness check, load, show and destroy goes to one TestFullScreenAdapter that this adapter
 * owns. Because the listener properties read and write the inner adapter's own, the listener set
 * here is the one that inner adapter calls.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams

/**
 * Test-mode app-open ad: loads like the other test ads and shows the fullscreen test creative,
 * with no reward.
 */
internal class TestAppOpenAdapter(
    loadParams: TestLoadParams,
    applicationContext: Context,
    adType: AdType,
) : AppOpenAdapter() {

    /** Loads and shows as the interstitial test ad does; nothing sets its reward listener. */
    private val fullscreen = TestFullScreenAdapter(loadParams, applicationContext, adType)

    /**
     * Has no field of its own: the getter and setter pass through, so a listener set before or
     * after load reaches the inner adapter either way.
     */
    override var loadListener: LoadableListener?
        get() = fullscreen.loadListener
        set(value) { fullscreen.loadListener = value }

    override var showListener: AdapterShowListener?
        get() = fullscreen.showListener
        set(value) { fullscreen.showListener = value }

    /**
     * Reads the inner adapter's flag, which a successful load sets and a show clears.
     */
    override val isReady: Boolean
        get() = fullscreen.isReady

    override fun onLoad() = fullscreen.load()

    /**
     * Logs before showing. The inner adapter clears its ready flag on show, so isReady turns false
     * here too.
     */
    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.debuggingSuite) { showLogMessage() }
        fullscreen.show(activity)
    }

    /**
     * Destroys both of the inner adapter's helpers.
     */
    override fun onDestroy() = fullscreen.destroy()

    private fun showLogMessage() = "Showing test mode app open ad"
}
