package com.solrivia.mobile

import com.solrivia.mobile.interstitialads.rethrowToHost
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds a single split-bidding slot and guards it so that win and loss are reported at most once
 * per stored request id. Callbacks for a request id that no longer owns the slot are ignored.
 *
 * [releaseSession] fires once for the stored request id when the expiry armed after a client win
 * runs out. Its default is a no-op.
 */
class SplitBidRegistry<T>(
    private val scope: CoroutineScope,
    private val flowLog: (scope: String, message: String?) -> Unit,
    private val notifyLoss: suspend (requestId: String, loserNetwork: String, loserPriceCents: Double) -> Unit,
    private val notifyWin: suspend (requestId: String) -> Unit,
    private val releaseSession: suspend (requestId: String) -> Unit = {},
) {

    // won is set only by notifyWinAction and never reset. The slot is replaced, not reused.
    class Slot<T>(
        val requestId: String,
        val value: T,
        val bid: BidResult.Success,
        var won: Boolean = false,
    )

    // This carries what to report for an evicted, unwon bid once the lock is released.
    class Evicted(val requestId: String, val onExpired: (() -> Unit)?)

    private var slot: Slot<T>? = null
    private var expiryJob: Job? = null
    private val lock = SyncLock()

    private fun cancelExpiryLocked() {
        expiryJob?.cancel()
        expiryJob = null
    }

    /** Drop the slot + actions + timer. Call only from under [lock]. */
    private fun clearSlotLocked() {
        // Cancelling first stops an old timer from invalidating a newer slot that reuses the same
        // request id.
        cancelExpiryLocked()
        slot?.bid?.clearActions()
        slot = null
    }

    /**
     * Removes the slot and returns what to fire **after** the lock; null when there was no slot
     * or its bid had already won.
     */
    private fun evictLocked(): Evicted? {
        val s = slot
        // A won slot is dropped silently: no loss report and no onExpired.
        val evicted = if (s != null && !s.won) {
            Evicted(s.requestId, s.bid.onExpired)
        } else {
            null
        }
        clearSlotLocked()
        return evicted
    }

    private fun fireEvicted(evicted: Evicted?) {
        if (evicted == null) return
        flowLog("bidding-bid-expired", "evicted")
        // The loss report is launched, so put and clear never suspend. Its failure is only logged.
        scope.launch {
            try {
                notifyLoss(evicted.requestId, EXPIRED_WINNER_NETWORK, EXPIRED_WINNER_PRICE)
            } catch (t: Throwable) {
                flowLog("bidding-bid-loss", "failed: ${t.message}")
            }
        }
        try {
            evicted.onExpired?.invoke()
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            flowLog("publisher-callback-threw", "onExpired: ${t.message}")
            rethrowToHost(t)
        }
    }

    /**
     * Returns true if [requestId] was still registered and is cleared; false if stale/no-match.
     */
    internal fun invalidateLocked(requestId: String): Boolean {
        // This is a no-op when another request id owns the slot or the slot is empty.
        if (slot?.requestId != requestId) return false
        clearSlotLocked()
        return true
    }

    /**
     * Stores the slot, evicting any prior one; returns false and stores nothing while the current
     * slot holds a won bid.
     */
    fun put(requestId: String, value: T, bidSuccess: BidResult.Success): Boolean {
        var evicted: Evicted? = null
        // Eviction effects are collected here and fired after the lock is released, so that
        // onExpired and the host rethrow never run while the lock is held.
        val stored = lock.withLock {
            // A client-won bid cannot be displaced until it is consumed, invalidated or expires.
            if (slot?.won == true) return@withLock false
            evicted = evictLocked()
            slot = Slot(requestId, value, bidSuccess)
            wireBidActionsLocked(requestId, bidSuccess)
            scheduleExpiryLocked(requestId, bidSuccess)
            true
        }
        fireEvicted(evicted)
        return stored
    }

    /** Whether the current slot holds a client-won bid. */
    fun hasWonBidPending(): Boolean = lock.withLock { slot?.won == true }

    /** Returns stored value only if [requestId] still owns the slot. */
    fun consume(requestId: String): T? = lock.withLock {
        val s = slot
        // A stale id returns null. A match clears the slot with no loss report and no onExpired.
        if (s?.requestId != requestId) return@withLock null
        clearSlotLocked()
        s.value
    }

    fun clear() {
        val evicted = lock.withLock { evictLocked() }
        fireEvicted(evicted)
    }

    /**
     * Arms the expiry timer. When it runs out the slot is invalidated and either a loss is
     * reported ([fireLoss]) or the session is released.
     */
    private fun scheduleExpiryLocked(requestId: String, bidSuccess: BidResult.Success, fireLoss: Boolean = true) {
        cancelExpiryLocked()
        val ttlSec = BidTtl.resolveSec(bidSuccess.responseData.expSec)
        expiryJob = scope.launch {
            // The TTL is in seconds. For example, 30 s gives a delay of 30000 ms.
            delay(ttlSec * 1000L)
             // This is read from the bid itself, so it is still available after invalidateLocked
             // drops the slot.
             val onExpired = bidSuccess.onExpired
             val expired = lock.withLock {
                // A pre-win timer that woke just before the win cancelled it must leave the won
                // slot alone. The post-win timer clears the slot even though it has won.
                if (fireLoss && slot?.requestId == requestId && slot?.won == true) {
                    false
                } else {
                    invalidateLocked(requestId)
                }
             }

            if (expired) {
                flowLog("bidding-bid-expired", if (fireLoss) null else "after win")
                if (fireLoss) {
                    scope.launch {
                        try {
                            notifyLoss(requestId, EXPIRED_WINNER_NETWORK, EXPIRED_WINNER_PRICE)
                        } catch (t: Throwable) {
                            flowLog("bidding-bid-loss", "failed: ${t.message}")
                        }
                    }
                } else {
                    scope.launch {
                        try {
                            releaseSession(requestId)
                        } catch (t: Throwable) {
                            flowLog("bidding-bid-expired", "release failed: ${t.message}")
                        }
                    }
                }
                if (onExpired != null) {
                    try {
                        onExpired()
                    } catch (ce: CancellationException) {
                        throw ce
                    } catch (t: Throwable) {
                        flowLog("publisher-callback-threw", "onExpired: ${t.message}")
                        rethrowToHost(t)
                    }
                }
            }
        }
    }

    private fun wireBidActionsLocked(requestId: String, bidSuccess: BidResult.Success) {
        bidSuccess.notifyLossAction = { network, price ->
            // A client-won bid must stay alive.
            val lost =
                lock.withLock {
                    // A loss that arrives after a client win is ignored, so the win keeps the
                    // slot.
                    if (slot?.requestId == requestId && slot?.won == true) {
                        false
                    } else {
                        invalidateLocked(requestId)
                    }
                }
            if (lost) {
                scope.launch {
                    runCatching { notifyLoss(requestId, network, price) }
                        .onSuccess { flowLog("bidding-bid-loss", "$network:$price") }
                        .onFailure { flowLog("bidding-bid-loss", "failed: ${it.message}") }
                }
            }
        }

        bidSuccess.notifyWinAction = {
            val won =
                lock.withLock {
                    // A stale request id or a repeated win is ignored, so notifyWin fires at most
                    // once per stored request id.
                    if (slot?.requestId != requestId || slot?.won == true) {
                        false
                    } else {
                        slot?.won = true
                        // Re-arming with fireLoss off means that when the post-win TTL runs out,
                        // releaseSession runs instead of a loss report.
                        scheduleExpiryLocked(requestId, bidSuccess, fireLoss = false)
                        true
                    }
                }
            if (won) {
                scope.launch {
                    runCatching { notifyWin(requestId) }
                        .onSuccess { flowLog("bidding-bid-win", null) }
                        .onFailure { flowLog("bidding-bid-win", "failed: ${it.message}") }
                }
            }
        }
    }

    companion object {
        /** Network and price reported in the loss notification for an expired bid. */
        const val EXPIRED_WINNER_NETWORK = "expired"

        const val EXPIRED_WINNER_PRICE = 0.0
    }
}

/**
 * Drops the win, loss and expiry callbacks so none can fire again for this bid.
 */
internal fun BidResult.Success.clearActions() {
    notifyWinAction = null
    notifyLossAction = null
    onExpired = null
}
