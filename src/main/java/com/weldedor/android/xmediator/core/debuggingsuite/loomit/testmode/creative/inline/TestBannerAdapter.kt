/*
 * Fakes a banner ad for test mode. load() is handed to a TestBannerBehavior, which calls back
 * either to build a colored, animated placeholder view and report onLoaded, or to pass on a load
 * error. When autoRefresh is set, each successful display starts a RefreshTimer. The timer's
 * callback recolors the same view, reports onLoaded again and re-arms the timer. Colors rotate
 * through one companion-level list shared by every instance. destroy() raises the volatile
 * isDestroyed flag first, so refresh paths that run later stop, and then releases the timer,
 * behavior, view and listeners.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import com.weldedor.android.xmediator.core.internal.RefreshTimer
import com.weldedor.android.xmediator.core.internal.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.map
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class TestBannerAdapter(
    private val loadParams: TestLoadParams,
    private val applicationContext: Context,
    private val bannerSize: BannerSize
) : BannerAdapter {

    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false
    private var refreshTimer: RefreshTimer? = null

    /**
     * Holds method references to this adapter's callbacks. It is set to null in destroy(), so
     * later calls to load() do nothing.
     */
    private var behavior: TestBannerBehavior? = TestBannerBehavior(
        loadParams = loadParams,
        onLoaded = ::displayFakeBanner,
        onFailedToLoad = ::failedToLoadFakeBanner
    )

    /**
     * Volatile so a write from destroy() is seen by the timer callback and startAutoRefresh
     * without locking.
     */
    @Volatile
    private var isDestroyed = false

    override fun destroy() {
        isDestroyed = true
        refreshTimer?.stop()
        refreshTimer = null
        behavior?.destroy()
        behavior = null
        (view as? TestNetworkBannerView)?.stopAnimation()
        view?.setOnClickListener(null)
        view = null
        loadListener = null
        showListener = null
    }

    override fun load() {
        behavior?.load()
    }

    private fun displayFakeBanner() {
        val networkBannerView = TestNetworkBannerView(applicationContext, bannerSize)
        networkBannerView.setColor(nextColor())
        networkBannerView.startAnimation()
        networkBannerView.setOnClickListener { view ->
            view.startAnimation(
                AlphaAnimation(1f, 0.3f).apply {
                    duration = 100
                    repeatCount = 1
                    repeatMode = Animation.REVERSE
                }
            )
            showListener?.onClicked()
        }

        // Assigned before the listener is notified and before startAutoRefresh, which returns
        // early unless view is a TestNetworkBannerView.
        view = networkBannerView
        loadListener?.onLoaded(AdapterLoadInfo(subNetwork = "sub_network_test"))
        if (loadParams.autoRefresh) {
            startAutoRefresh()
        }
    }

    private fun refreshBanner() {
        if (!isDestroyed) {
            (view as? TestNetworkBannerView)?.refreshVisuals(nextColor())
            loadListener?.onLoaded(AdapterLoadInfo(subNetwork = "sub_network_test"))
            startAutoRefresh()
        }
    }

    private fun startAutoRefresh() {
        if (isDestroyed) return
        val networkBannerView = (view as? TestNetworkBannerView) ?: return
        // Stops an earlier timer so it does not keep running alongside the new one.
        refreshTimer?.stop()
        refreshTimer = RefreshTimer(
            Dispatchers.Main + SupervisorJob(),
            "TestBannerAutoRefresh",
            UUID.randomUUID().toString(),
            networkBannerView.beingShownFlow.map {
                it == ViewState.Shown
            }
        ).apply {
            callback = this@TestBannerAdapter::refreshBanner
            schedule(loadParams.refreshTime)
        }
        // The adapter may have been destroyed while the timer was being started
        if (isDestroyed) {
            refreshTimer?.stop()
            refreshTimer = null
        }
    }

    private fun failedToLoadFakeBanner(throwable: AdapterLoadError) {
        loadListener?.onFailedToLoad(throwable)
    }

    companion object {
        private val colors = listOf(
            R.color.com_weldedor_color_test_mode_1,
            R.color.com_weldedor_color_test_mode_2,
            R.color.com_weldedor_color_test_mode_3,
            R.color.com_weldedor_color_test_mode_4
        )

        /**
         * Starts at the last index, so the first nextColor call returns the last color and moves
         * the index to 0.
         */
        private val colorIndex = AtomicInteger(colors.lastIndex)

        // Returns the current color and advances the shared index atomically
        internal fun nextColor(): Int {
            // Compare-and-set retry loop: if another caller advanced the index between get and
            // set, the loop rereads it and tries again. Example with 4 colors: current 3 gives
            // next (3 + 1) % 4 = 0, and colors[3] is returned.
            while (true) {
                var current = colorIndex.get()
                var next = (current + 1) % colors.size
                if (colorIndex.compareAndSet(current, next)) {
                    return colors[current]
                }
            }
        }
    }
}
