/*
 * Keeps a native ad loading and swaps it in on a refresh timer. configure either starts a timer
 * and loads, or loads only when autoload is enabled. Each load builds a fresh NativeAd, and a
 * failed load schedules another load through the backoff timer. When the timer elapses,
 * refreshPending is set and presentIfReady hands the ready ad to the listener. refreshPending and
 * nativeAd are shared between the caller and coroutines on loadScope.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.DefaultRefreshTimerFactory
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NativeAutorefreshManager(
    private val config: AdLoggingContext,
    private val refreshTimerFactory: DefaultRefreshTimerFactory,
    private val retryState: BackoffRetryTimer,
    private val logger: AdTypeLogger<NativeAdApi>,
    private val autoloadEnabled: Boolean,
) {
    /**
     * Its tag is passed to the timer factory when a refresh timer is created.
     */
    private val refreshIntervalProvider: Identifiable = UuidGenerator()

    /**
     * Its ioLazy value forms the load scope's context, and its mainLazy value forms the refresh
     * timer's context.
     */
    private val scopes = LazyDependencies()

    // Handles failures of the coroutines launched by this manager
    private val dispatcherScope = CoroutineExceptionHandler { _, throwable ->
        logger.log(Level.ERROR) { "Autorefresh coroutine failed. { error: $throwable }" }
    }

    /**
     * Loads and timer-elapse work run here; uncaught failures are logged by dispatcherScope rather
     * than rethrown.
     */
    private val loadScope = CoroutineScope(
        scopes.ioLazy.value + AppDispatchers.defaultDispatcher() + dispatcherScope
    )

    /**
     * Non-null only while the last configure call used an Enabled config.
     */
    private var refreshTimer: RefreshTimer? = null
    /**
     * Set on each timer elapse and cleared only when an ad is handed to the listener, so an elapse
     * that finds the ad unready is kept for a later presentIfReady call.
     */
    private var refreshPending: Boolean = false

    /**
     * The most recently created ad: each loadNativeAd call replaces it, and presenting sets it to
     * null.
     */
    private var nativeAd: NativeAd? = null
    var listener: NativeAdPresenter? = null

    /**
     * Does nothing unless a refresh is pending and the current ad reports ready, so it can be
     * called repeatedly. The ad is captured before the field is cleared, so the listener still
     * receives it.
     */
    suspend fun presentIfReady() {
        nativeAd?.let { nativeAd ->
            if (refreshPending && nativeAd.isReady()) {
                logger.log(Level.INFO) { refreshingMessage() }
                refreshPending = false
                // Only if we finish the refresh cycle we null the ad to be presented
                this.nativeAd = null
                // Present the new ad when is ready
                listener?.shouldPresentAd(nativeAd)
            }
        }
    }

    /**
     * Enabled always loads right away, with the config's time as the timer interval in
     * milliseconds; Off and Inactive drop the timer and load only when autoloadEnabled is true.
     */
    fun configure(autoRefreshConfig: AutorefreshTimeToLive, viewable: Viewable) {
        logger.log(Level.DEBUG) {
            configureMessage(
                autoRefreshConfig
            )
        }
        when (autoRefreshConfig) {
            is AutorefreshTimeToLive.Enabled -> {
                refreshTimer = refreshTimerFactory.create(
                    scopes.mainLazy.value +
                            AppDispatchers.defaultDispatcher() +
                            dispatcherScope,
                    "Native-Autorefresh",
                    refreshIntervalProvider.tag,
                    viewable.beingShownFlow
                ).apply {
                    // Moves the suspend work from the timer callback onto loadScope.
                    val elapsedHandler: () -> Unit = {
                        loadScope.launch {
                            onTimerElapsed()
                        }
                    }
                    // The timer may have elapsed before the handler was set
                    if (elapsed) {
                        elapsedHandler()
                    }
                    onElapsed = elapsedHandler
                    // The timer starts only after onElapsed is set, so any elapse from this start
                    // reaches the handler.
                    start(intervalInMillis = autoRefreshConfig.time)
                }
                loadNativeAd()
            }
            AutorefreshTimeToLive.Off, AutorefreshTimeToLive.Inactive -> {
                refreshTimer = null
                if (autoloadEnabled) {
                    logger.log(Level.DEBUG) { getLogPrefix() }
                    loadNativeAd()
                }
            }
        }
    }

    /**
     * A success resets the retry state. A failure schedules loadNativeAd, which builds a new
     * NativeAd instead of reloading this one.
     */
    private suspend fun loadAd(ad: NativeAd) {
        logger.log(Level.DEBUG) { loadingMessage(ad) }
        when (val loadResult = ad.load()) {
            is Either.Success -> {
                logger.log(Level.DEBUG) { loadSuccessMessage(ad) }
                retryState.resetCancellation()
            }

            is Either.Error -> {
                logger.log(Level.DEBUG) { loadFailureMessage(ad, loadResult) }
                retryState.scheduleSuspend(
                    block = {
                        loadNativeAd()
                    }
                )
            }
        }
    }

    /**
     * Replaces nativeAd before launching, so presentIfReady sees the new ad even while it loads;
     * the method returns without waiting for the load.
     */
    private fun loadNativeAd() {
        val ad = NativeAd(
            UUID.randomUUID().toString(),
            config.placementId,
            config.adConfiguration,
            config.dependencies,
            config.adListener
        )
        nativeAd = ad
        loadScope.launch {
            loadAd(ad)
        }
    }

    /**
     * Marks the refresh pending before trying to present, so an unready ad is presented by a later
     * presentIfReady call rather than skipped.
     */
    private suspend fun onTimerElapsed() {
        logger.log(Level.DEBUG) { timerElapsedMessage(nativeAd?.isReady() == true) }
        refreshPending = true
        presentIfReady()
    }

    private companion object {
        fun configureMessage(autoRefreshConfig: AutorefreshTimeToLive) =
            "Configure autorefresh. { autorefreshTime: $autoRefreshConfig }"

        fun getLogPrefix() = "Autoload."

        fun refreshingMessage(): String = "Refreshing ad."

        fun timerElapsedMessage(isReady: Boolean) = "Autorefresh timer elapsed. { isReady: $isReady }"

        fun loadingMessage(ad: NativeAd) = "Loading autorefresh. { na_id: ${ad.uuid} }"

        fun loadFailureMessage(ad: NativeAd, result: Either.Error) = "Load autorefresh failure. { na_id: ${ad.uuid}, error: ${result.error} }"

        fun loadSuccessMessage(ad: NativeAd) = "Load autorefresh success { na_id: ${ad.uuid} }"
    }
}
