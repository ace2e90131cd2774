package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestBannerBehavior

/**
 * Test-mode app-open ad: loads like the other test ads and shows the fullscreen test creative,
 * with no reward.
 */
internal class TestAppOpenAdapter(
    private val loadParams: TestLoadParams,
    private val applicationContext: Context,
    private val adType: AdType,
) : AppOpenAdapter() {

    private var ready = false
    private var loadBehavior: TestBannerBehavior? = null
    private var showBehavior: TestFullScreenBehavior? = null

    override val isReady: Boolean
        get() = ready

    override fun onLoad() {
        loadBehavior = TestBannerBehavior(
            loadParams = loadParams,
            onLoaded = {
                ready = true
                loadListener?.onLoaded(AdapterLoadInfo(subNetwork = "sub_network_test"))
            },
            onFailedToLoad = { loadListener?.onFailedToLoad(it) },
        ).also { it.load() }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.debuggingSuite) { showLogMessage() }
        ready = false
        showBehavior = TestFullScreenBehavior(loadParams, applicationContext, { showListener }, { null }, adType)
            .also { it.show() }
    }

    override fun onDestroy() {
        loadBehavior?.destroy()
        loadBehavior = null
        showBehavior?.destroy()
        showBehavior = null
    }

    private fun showLogMessage() = "Showing test mode app open ad"
}
