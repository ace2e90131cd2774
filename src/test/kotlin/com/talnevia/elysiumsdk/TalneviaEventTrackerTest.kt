/*
 * Tests that ad impressions sent through TalneviaEventTracker are tallied per session by
 * AdImpressionSessionTracker. The tally is saved to shared preferences when the session ends, then
 * sent and cleared on the next start. Impressions with zero revenue are not counted.
 */
package com.talnevia.elysiumsdk

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.talnevia.elysiumsdk.tracker.AdImpressionSessionTracker
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ad impressions the tracker reports are tallied per session; the tally waits for the next start. */
@RunWith(RobolectricTestRunner::class)
class TalneviaEventTrackerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun paidImpressionsAreTalliedForTheSessionAndUnpaidOnesDropped() {
        // A session of earlier tests' ads (the tracker is one per process) ends first.
        AdImpressionSessionTracker.endSession(app)
        // Flushing at this start clears whatever tally earlier tests left saved, so the counts
        // below start from zero.
        AdImpressionSessionTracker.flushPreviousSessionOnAppStart(app)
        TalneviaEventTracker.trackAdImpression(impression(AdImpressionEventParams.AdFormat.INTERSTITIAL, 0.02), app)
        TalneviaEventTracker.trackAdImpression(impression(AdImpressionEventParams.AdFormat.BANNER, 0.005), app)
        // Zero revenue is not counted, so only two impressions are tallied.
        TalneviaEventTracker.trackAdImpression(impression(AdImpressionEventParams.AdFormat.BANNER, 0.0), app)
        AdImpressionSessionTracker.endSession(app)

        // Reads the saved tally straight from the tracker's preferences file.
        val saved = app.getSharedPreferences("ad_impression_session_tracker", Context.MODE_PRIVATE)
        assertEquals(2, saved.getInt("impressions_count", 0))
        assertEquals(1, saved.getInt("banner_count", 0))
        assertEquals(1, saved.getInt("interstitial_count", 0))
        // Revenue is saved as a string: 0.02 + 0.005 = 0.025, compared with a small tolerance for
        // floating-point error.
        assertEquals(0.025, saved.getString("ad_revenue_eur_session", "0")!!.toDouble(), 1e-9)

        // Sent on the next start, then cleared.
        AdImpressionSessionTracker.flushPreviousSessionOnAppStart(app)
        assertEquals(0, saved.getInt("impressions_count", 0))
    }

    /**
     * An impression in EUR with fixed unit, network, placement and mediation; only the format and
     * the revenue vary.
     */
    private fun impression(format: AdImpressionEventParams.AdFormat, revenueEur: Double) =
        AdImpressionEventParams(
            adUnit = "unit",
            adNetwork = "network",
            adFormat = format,
            revenueEur = revenueEur,
            currency = "EUR",
            placement = "home",
            adMediation = "xmediator",
        )
}
