package com.solrivia.mobile.bannerads

import com.solrivia.mobile.BidResult
import com.solrivia.mobile.SplitBidFlow
import com.solrivia.mobile.solriviaNowMs
import com.solrivia.mobile.ads.AdService
import com.solrivia.mobile.ads.AdSize

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Split bidding controller for banner ads.
 *
 * Two-step flow:
 * 1. [bid] — request a bid and pass the [BidResult] to the callback.
 * 2. [load] — pass the [BidResult.Success] to the internal [SplitBidFlow],
 *    which reports through [onRender] or [onFailed].
 *
 * ## Usage
 * ```kotlin
 * val controller = BannerSplitBidController(adService)
 * // or controller = BannerSplitBidController(adService, coroutineScope)
 *
 * controller.onRender = { requestId, descriptor -> /* render the banner */ }
 * controller.onFailed = { error -> /* handle the failure */ }
 *
 * controller.bid(loadParams) { result -> /* keep the result */ }
 * controller.load(bidResult)
 * ```
 */
class BannerSplitBidController(
    private val adService: AdService,
    private val scope: CoroutineScope,
) {
    /** Render callback — called with the request id and the [ShowDescriptor] to render. */
    var onRender: ((requestId: String, display: ShowDescriptor) -> Unit)? = null

    /** Failure callback — called with the error message. */
    var onFailed: ((error: String) -> Unit)? = null

    /**
     * Bid display metadata: [adSize] of the banner and the [result] of the ad request.
     */
    class ShowDescriptor internal constructor(
        val adSize: AdSize,
        val result: AdService.Result.Success,
    )

    /**
     * Reads onFailed and onRender at call time, so callbacks set after construction still take
     * effect.
     */
    private val flow =
        SplitBidFlow<ShowDescriptor>(
            scope,
            adService,
            ::flowLog,
            { isDestroyed },
            { error -> onFailed?.invoke(error) },
            { requestId, descriptor -> onRender?.invoke(requestId, descriptor) },
        )

    /**
     * Runs on the main thread; crashHandler prints uncaught exceptions instead of letting them
     * reach the thread's handler.
     */
    constructor(adService: AdService) : this(
        adService,
        CoroutineScope(
            Dispatchers.Main + CoroutineName("SolriviaBannerSplitBid") + SupervisorJob() + crashHandler,
        ),
    )

    /**
     * Volatile because the flow reads it through the lambda, possibly off the thread that calls
     * destroy.
     */
    @Volatile
    private var isDestroyed = false

    private companion object
    {
        // Only prints the stack trace; the failure is not forwarded to onFailed.
        private val crashHandler =
            CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
            }
    }

    // region Internal: coroutine helpers

    /**
     * Delegates to [SplitBidFlow.renderGuard].
     */
    internal suspend fun <R> renderGuard(
        onError: suspend (Throwable) -> R,
        render: suspend () -> R,
    ): R = flow.renderGuard(onError, render)

    // endregion

    // region Public API

    /**
     * Step 1 of the split-bid flow: request a bid and pass the [BidResult] to [callback].
     * Call [load] with a successful result, or observe [onFailed] for failure.
     */
    fun bid(
        loadParams: AdService.LoadParams,
        callback: (BidResult) -> Unit,
    ) = flow.bid(callback) { bid(loadParams) }

    /**
     * Step 2 of the split-bid flow: hand a [BidResult.Success] to the internal state machine.
     */
    fun load(bidResult: BidResult.Success) = flow.load(bidResult)

    /**
     * Release resources. Call when the host component is destroyed.
     */
    fun destroy() {
        // Makes destroy idempotent, so flow.clear runs at most once per controller.
        if (isDestroyed) return
        // Set before clearing so the flow's isDestroyed check already sees true during clear.
        isDestroyed = true
        flow.clear()
    }

    // endregion

    private fun flowLog(
        event: String,
        detail: String? = null,
    ) {
        // Timestamp taken at the call, not when the launched send runs.
        val ts = solriviaNowMs()
        // Sent asynchronously on scope; logging never blocks or throws into the caller.
        scope.launch {
            adService.sendLog(event, null, null, ts, detail)
        }
    }

    /** Marks the bid as displayed and logs when that fails. */
    internal suspend fun routeDisplayTracking(requestId: String) {
        // A false result is only logged; the caller does not learn of the failure.
        if (!adService.setDisplayedBid(requestId)) {
            flowLog("bidding-load", "setDisplayedBid evaluate failed")
        }
    }

    // region bid (async)

    suspend fun bid(loadParams: AdService.LoadParams): BidResult =
        flow.bid(loadParams) { result ->
            ShowDescriptor(loadParams.adSize ?: AdSize.BANNER_320x50, result)
        }

    // endregion
}
