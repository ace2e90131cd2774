/*
 * Tests the registry that holds one split bid and its creative. Win, loss and release reports are
 * captured as strings in `reports`. The registry schedules its reports and expiry timers on a
 * `TestScope`, so the tests advance virtual time to fire them and never wait in real time. Bids
 * are built with a 30-second expiry, so advancing 30 001 ms is just enough to expire one.
 */
package com.solrivia.mobile

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The split-bid slot: win and loss at most once per bid, a won bid held until it is loaded. */
@OptIn(ExperimentalCoroutinesApi::class)
class SplitBidRegistryTest {
    /**
     * Virtual time: queued work runs only on `runCurrent` or `advanceTimeBy`.
     */
    private val scope = TestScope()
    private val reports = mutableListOf<String>()
    /**
     * The first callback is ignored. The others record loss, win and release reports in order, so
     * each test can compare the whole sequence.
     */
    private val registry = SplitBidRegistry<String>(
        scope,
        { _, _ -> },
        { requestId, network, _ -> reports += "loss $requestId to $network" },
        { requestId -> reports += "win $requestId" },
        { requestId -> reports += "release $requestId" },
    )

    /**
     * `expSec` is 30, so a bid expires after 30 000 ms of virtual time.
     */
    private fun bid(requestId: String) = BidResult.Success(ResponseData(requestId = requestId, expSec = 30))

    @Test
    fun aClientWinHoldsTheSlotUntilTheBidIsLoaded() {
        val first = bid("r1")
        assertTrue(registry.put("r1", "creative-1", first))
        first.notifyWin()
        // The repeated win and the loss that follows are both ignored: a bid reports its outcome
        // at most once, and the win came first.
        first.notifyWin()
        first.notifyLoss("other", 3.0)
        // Reports are dispatched on the scope, so nothing reaches `reports` until queued work
        // runs.
        scope.runCurrent()
        assertEquals(listOf("win r1"), reports)

        assertTrue(registry.hasWonBidPending())
        // While a won bid waits to be loaded, a new bid is refused rather than replacing it.
        assertFalse(registry.put("r2", "creative-2", bid("r2")))
        assertNull(registry.consume("r2"))
        assertEquals("creative-1", registry.consume("r1"))
        // `consume` hands out the creative once and only for the matching request ID. A second
        // call for r1 gets null.
        assertNull(registry.consume("r1"))
    }

    @Test
    fun anUnwonBidIsReportedLostWhenItIsReplacedOrExpires() {
        var expired = 0
        assertTrue(registry.put("r1", "creative-1", bid("r1").apply { onExpired = { expired++ } }))
        // Replacing the unwon r1 reports it lost with the network name "expired" and calls its
        // `onExpired` once.
        assertTrue(registry.put("r2", "creative-2", bid("r2")))
        scope.runCurrent()
        assertEquals(listOf("loss r1 to expired"), reports)
        assertEquals(1, expired)

        // 30 001 ms passes r2's 30-second expiry, so it is reported lost and removed, and
        // `consume` then finds nothing.
        scope.advanceTimeBy(30_001)
        assertEquals(listOf("loss r1 to expired", "loss r2 to expired"), reports)
        assertNull(registry.consume("r2"))
    }

    @Test
    fun aWonBidThatIsNeverLoadedReleasesItsSessionWhenItExpires() {
        val won = bid("r1")
        registry.put("r1", "creative-1", won)
        won.notifyWin()
        // A won bid is never reported lost. When it expires unloaded, it is released instead and
        // stops blocking new bids.
        scope.advanceTimeBy(30_001)
        assertEquals(listOf("win r1", "release r1"), reports)
        assertFalse(registry.hasWonBidPending())
    }
}
