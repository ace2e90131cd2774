package com.solrivia.mobile

import com.solrivia.mobile.ads.AdService
import com.solrivia.mobile.interstitialads.rethrowToHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Bid/load state machine for the split-bid flow.
 *
 * Owns the won-bid registry and the coroutine work; delegates the actual ad operations to
 * [AdService].
 */
internal class SplitBidFlow<T>(
    private val scope: CoroutineScope,
    private val adService: AdService,
    private val flowLog: (String, String?) -> Unit,
    private val isDestroyed: () -> Boolean,
    private val onFailed: (String) -> Unit,
    private val startRender: (requestId: String, loaded: T) -> Unit,
    private val loadBlocked: () -> String? = { null },
) {
    private val registry: SplitBidRegistry<T> = SplitBidRegistry(
        scope = scope,
        flowLog = flowLog,
        notifyLoss = { requestId, reason, winPrice ->
            check(adService.notifyBidLoss(requestId, reason, winPrice)) { "evaluate failed" }
        },
        notifyWin = { requestId -> check(adService.notifyBidWin(requestId)) { "evaluate failed" } },
        releaseSession = { requestId -> check(adService.releaseBid(requestId)) { "evaluate failed" } }
    )

    /**
     * Runs a publisher [doBid] on [scope], answering the [callback] exactly once with the outcome it
     * returns, a `"Instance is destroyed"` Failure when the instance is already destroyed or the bid
     * is cancelled, or a Failure carrying the thrown error otherwise.
     */
    fun bid(callback: (BidResult) -> Unit, doBid: suspend () -> BidResult) {
        val answer = OneShotAnswer(callback)
        if (isDestroyed()) {
            answer(BidResult.Failure(DESTROYED_ERROR))
            return
        }
        val bidJob = scope.launch {
            answer(doBid())
        }
        // If the coroutine ends without answering, still deliver a terminal Failure.
        bidJob.invokeOnCompletion { cause ->
            if (cause != null) {
                // Cancellation is reported the same way as a destroyed instance, because scope
                // cancellation is how teardown stops an in-flight bid.
                if (cause is CancellationException) {
                    answer(BidResult.Failure(DESTROYED_ERROR))
                } else {
                    answer(BidResult.Failure(cause.message ?: "bid failed"))
                }
            }
        }
    }

    /**
     * Clears the won-bid registry.
     */
    fun clear() {
        registry.clear()
    }

    /**
     * Starts rendering the won bid described by [bidResult], or reports a load failure when the
     * instance is destroyed, loading is blocked, or no won bid is registered for the request.
     */
    fun load(bidResult: BidResult.Success) {
        // A destroyed instance reports synchronously and skips adService.onAdError, unlike the
        // other load failures.
        if (isDestroyed()) {
            try {
                onFailed(DESTROYED_ERROR)
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (throwable: Throwable) {
                flowLog("publisher-callback-threw", "onFailed: ${throwable.message}")
                // A throwing publisher callback is logged first, then surfaced to the host rather
                // than swallowed.
                rethrowToHost(throwable)
            }
            return
        }
        // Refuse the load while loading is blocked.
        val reason = loadBlocked()
        if (reason != null) {
            // Failures are reported from a coroutine because reportLoadError suspends and this
            // method does not.
            scope.launch {
                reportLoadError(reason)
            }
            return
        }
        val requestId = bidResult.responseData.requestId ?: run {
            scope.launch {
                reportLoadError("Load failure: invalid bidResult, requestId is null")
            }
            return
        }
        // Consuming removes the entry, so a second load with the same requestId finds nothing and
        // reports a failure.
        val loaded = registry.consume(requestId) ?: run {
            scope.launch {
                reportLoadError("Load failure: loaded result not found for request $requestId")
            }
            return
        }

        flowLog("bidding-load-start", null)
        startRender(requestId, loaded)
    }

    /**
     * Runs the [render] phase. A thrown failure is reported as a render error through
     * [reportLoadError] and then handed to [onError]; [CancellationException] propagates
     * without reporting.
     */
    suspend fun <R> renderGuard(
        onError: suspend (Throwable) -> R,
        render: suspend () -> R,
    ): R {
        return try {
            render()
        } catch (cancelled: CancellationException) {
            // Cancellation is not a render failure, so it is not reported to the publisher or the
            // backend.
            throw cancelled
        } catch (throwable: Throwable) {
            reportLoadError("Load failure: render failed: ${throwable.message}")
            onError(throwable)
        }
    }

    /**
     * Report a load-phase failure to the publisher-facing [onFailed] callback and to [adService].
     * A throwing publisher callback is logged as `publisher-callback-threw` and rethrown to the host.
     */
    suspend fun reportLoadError(error: String) {
        flowLog("bidding-load", error)
        try {
            onFailed(error)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (throwable: Throwable) {
            flowLog("publisher-callback-threw", "onFailed: ${throwable.message}")
            rethrowToHost(throwable)
        }
        // The backend is told of the error only after the publisher callback returns normally; a
        // throwing callback skips this step.
        adService.onAdError(error)
    }

    private fun bidFailure(error: String): BidResult.Failure {
        flowLog("bidding-bid-failure", error)
        return BidResult.Failure(error)
    }

    // One-shot publisher-callback relay: `answered` is read and flipped under one lock so racing
    // callers cannot both pass; the callback runs outside the lock and its exceptions are swallowed.
    class OneShotAnswer(
        private val callback: (BidResult) -> Unit,
    ) {
        private var answered = false
        private val lock = SyncLock()

        operator fun invoke(result: BidResult) {
            // Reading and setting the flag in one locked step lets only one caller win, so the
            // callback never runs twice even when the coroutine body and the completion handler
            // race.
            val claimed = lock.withLock { if (answered) false else { answered = true; true } }
            // The callback runs outside the lock so a slow or re-entrant callback cannot block
            // other callers, and anything it throws is dropped so the bid coroutine is unaffected.
            if (claimed) runCatching { callback(result) }
        }
    }

    /**
     * Suspending split-bid path: loads a bid through [adService] and registers the won bid with
     * the descriptor built by [descriptorOf]. A won bid the registry rejects is released as a loss.
     */
    suspend fun bid(
        loadParams: AdService.LoadParams,
        descriptorOf: (AdService.Result.Success) -> T,
    ): BidResult {
        if (isDestroyed()) return BidResult.Failure(DESTROYED_ERROR)
        return scope.async {
            flowLog("bidding-bid-start", null)
            // Only one won bid may wait for load at a time; a second bid is refused before any ad
            // request is made.
            if (registry.hasWonBidPending()) {
                return@async bidFailure(WON_BID_PENDING_ERROR)
            }
            when (val result = adService.load(loadParams)) {
                is AdService.Result.Success -> {
                    val response = result.loadResult.responseInfo ?: ResponseData()
                    val requestId = response.requestId ?: return@async bidFailure("requestId is null")
                    // The TTL is resolved once here and written into the returned response, so the
                    // publisher sees the same expiry the registry was given.
                    val ttlSec = BidTtl.resolveSec(response.expSec)
                    val successResult = BidResult.Success(
                        responseData = response.copy(expSec = ttlSec)
                    )
                    // A false return means the registry refused the bid, so it is released as a
                    // loss right away and the backend is not left holding a win.
                    if (registry.put(requestId, descriptorOf(result), successResult)) {
                        flowLog("bidding-bid-success", null)
                        successResult
                    } else {
                        releaseRejectedBid(requestId)
                        bidFailure(WON_BID_PENDING_ERROR)
                    }
                }
                is AdService.Result.Failure -> {
                    flowLog("bidding-bid-failure", result.error)
                    BidResult.Failure(result.error ?: "unknown error")
                }
            }
        }.await()
    }

    // Release a won bid the registry rejected by notifying the backend of a loss.
    private fun releaseRejectedBid(requestId: String) {
        scope.launch {
            val result = runCatching {
                // The zero win price and the "expired" reason are fixed for every bid the registry
                // rejects.
                check(adService.notifyBidLoss(requestId, "expired", winnerPrice = 0.0)) { "evaluate failed" }
            }
            result.onSuccess {
                flowLog("bidding-bid-loss", "rejected")
            }
            result.onFailure {
                flowLog("bidding-bid-loss", "failed: ${it.message}")
            }
        }
    }

    companion object {
        // Public-contract strings (publisher errors and flow-log reasons alike).
        const val DESTROYED_ERROR = "Instance is destroyed"
        const val WON_BID_PENDING_ERROR = "previous won bid is pending load"
    }
}
