/*
 * Drives a fullscreen test ad through two helpers: a TestBannerBehavior that times the load and a
 * TestFullScreenBehavior that shows the creative. onLoad sets ready and passes a loaded or failed
 * result to the load listener. onShowed clears ready and starts a new show behavior. onDestroy
 * destroys both helpers and drops them.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestBannerBehavior

/**
 * Test-mode interstitial or rewarded ad: it loads after the params' load time (or fails with
 * their load error) and shows the test creative, TestFullscreenActivity.
 */
internal class TestFullScreenAdapter(
    private val loadParams: TestLoadParams,
    private val applicationContext: Context,
    private val adType: AdType,
) : RewardedAdapter() {

    /**
     * Set only by a successful load and cleared on show; isReady returns it.
     */
    private var ready = false
    /**
     * Replaced on every onLoad, and a second load does not destroy the earlier behavior.
     */
    private var loadBehavior: TestBannerBehavior? = null
    private var showBehavior: TestFullScreenBehavior? = null

    override val isReady: Boolean
        get() = ready

    override fun onLoad() {
        // A failed load leaves ready false and only forwards the error to the load listener.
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
        // A test ad is shown once.
        ready = false
        // The listeners are passed as lambdas, so the behavior reads whichever showListener and
        // rewardListener are set when it fires, not the ones set at show time.
        showBehavior = TestFullScreenBehavior(
            loadParams,
            applicationContext,
            { showListener },
            { rewardListener },
            adType,
        ).also { it.show() }
    }

    /**
     * Both helpers are nulled after being destroyed, so a second call finds nothing to destroy.
     */
    override fun onDestroy() {
        loadBehavior?.destroy()
        loadBehavior = null
        showBehavior?.destroy()
        showBehavior = null
    }
}
