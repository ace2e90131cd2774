/*
 * Keeps one placement's fullscreen ad loaded by holding one wrapper at a time, replacing it on
 * each load and reacting to the wrapper's callbacks. Dismissal, expiry and most show failures
 * reload at once. A load failure hands the reload to the backoff timer, which is reset after a
 * load reports. The latest load result and its ecpm are kept so callers can choose among
 * placements.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.BackoffRetryTimer

private const val NO_ECPM = 0.0f

internal class AutoLoadingFullscreen<T>(
    private val fullscreenWrapperFactory: FullscreenWrapperFactory<T>,
    private val placementId: String,
    private val retry: BackoffRetryTimer,
) : AutoLoadingFullscreenListener {

    /**
     * Null from the start of each load until onLoaded reports, so callers can tell whether any
     * load has completed.
     */
    var loadResult: LoadResult? = null
        private set
    private var wrapper: FullscreenWrapper<T>? = null
    /**
     * Zero until a successful load reports a value; a load result without a success also leaves it
     * at zero.
     */
    var ecpm: Float = NO_ECPM
        private set

    val isReady
        get() = wrapper?.isReady ?: false

    fun load() {
        XMediatorLogger.info(Category.AutoloadingAd) { prefixWithPlacementId("started loading") }
        // The old wrapper is destroyed and the result and ecpm are cleared before the new wrapper
        // is created, so values from the previous ad do not outlive it.
        wrapper?.destroy()
        ecpm = NO_ECPM
        loadResult = null
        wrapper = fullscreenWrapperFactory.create(placementId, this)
        wrapper?.load()
    }

    fun show(activity: Activity, adSpace: String?) {
        wrapper?.show(activity, adSpace)
    }

    override fun onExpired() {
        XMediatorLogger.info(Category.AutoloadingAd) { prefixWithPlacementId("onExpired") }
        load()
    }

    override fun onDismissed() {
        XMediatorLogger.info(Category.AutoloadingAd) { prefixWithPlacementId("ad was dismissed") }
        load()
    }

    override fun onLoaded(loadResult: LoadResult) {
        XMediatorLogger.info(Category.AutoloadingAd) { prefixWithPlacementId("loaded. lid: ${loadResult.lifecycleId}, wid: ${loadResult.waterfallId}") }
        ecpm = loadResult.successResultOrNull()?.ecpm ?: NO_ECPM
        this.loadResult = loadResult
        retry.reset()
    }

    override fun onFailedToLoad() {
        XMediatorLogger.info(Category.AutoloadingAd) { prefixWithPlacementId("failed to load") }
        retry.schedule(::loadAfterLog)
    }

    override fun onFailedToShow(showError: ShowError) {
        XMediatorLogger.info(Category.AutoloadingAd) { prefixWithPlacementId("failed to show: $showError") }

        when {
            // With this toggle off, every show failure reloads; the finer cases below apply only
            // when the toggle is on.
            !XMediatorToggles.simplifiedNoReadyCheckOnShow -> load()

            // This ad can no longer be shown: load a new one.
            showError is ShowError.ShowFailed ||
                showError == ShowError.NoLongerAvailable ||
                showError == ShowError.AlreadyUsed -> load()

            // No reload for these.
            showError == ShowError.NotRequested ||
                showError == ShowError.Loading -> {
            }

            showError is ShowError.Capped -> {}

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun loadAfterLog() {
        XMediatorLogger.debug(Category.AutoloadingAd) { prefixedMessage("starting a scheduled load") }
        load()
    }

    fun prefixWithPlacementId(message: String) = "$placementId $message"
    private fun prefixedMessage(message: String) = "$placementId $message"
}
