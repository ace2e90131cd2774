/*
 * Counts ad impressions and sums their euro revenue in memory, one counter per format, with
 * `record` updating them under the object's lock. `endSession` copies and zeroes those totals in
 * one locked step, then writes the copy to a private SharedPreferences file. On a later start,
 * `flushPreviousSessionOnAppStart` reads that copy, deletes it, and passes it to
 * `TalneviaEventTracker.trackAdImpressionSessions`. Totals reach the tracker only if `endSession`
 * ran before the process ended and the flush runs afterwards.
 */
package com.talnevia.elysiumsdk.tracker

import android.content.Context

import androidx.core.content.edit

/**
 * Tracks ad impressions for the current process session.
 *
 * Accumulated stats are persisted by [endSession] and sent via
 * [TalneviaEventTracker.trackAdImpressionSessions] by [flushPreviousSessionOnAppStart].
 */
object AdImpressionSessionTracker {
    /**
     * All keys share one preferences file, so clearing that file removes the whole persisted
     * snapshot.
     */
    private const val PREFS_NAME = "ad_impression_session_tracker"
    private const val KEY_IMPRESSIONS_COUNT = "impressions_count"
    private const val KEY_AD_REVENUE = "ad_revenue_eur_session"
    private const val KEY_BANNER_COUNT = "banner_count"
    private const val KEY_INTERSTITIAL_COUNT = "interstitial_count"
    private const val KEY_REWARDED_COUNT = "rewarded_count"
    private const val KEY_NATIVE_COUNT = "native_count"
    private const val KEY_APP_OPEN_COUNT = "app_open_count"

    /**
     * Copy of the counters taken under the lock, so persisting and reading need no lock.
     */
    data class SessionSnapshot(
        val impressionsCount: Int,
        val adRevenueEurSession: Double,
        val bannerCount: Int,
        val interstitialCount: Int,
        val rewardedCount: Int,
        val nativeCount: Int,
        val appOpenCount: Int
    )

    @Volatile
    private var impressionsCount: Int = 0
    @Volatile
    private var adRevenueEurSession: Double = 0.0
    @Volatile
    private var bannerCount: Int = 0
    @Volatile
    private var interstitialCount: Int = 0
    @Volatile
    private var rewardedCount: Int = 0
    @Volatile
    private var nativeCount: Int = 0
    @Volatile
    private var appOpenCount: Int = 0

    @JvmStatic
    fun record(params: AdImpressionEventParams) {
        // `++` and `+=` are not atomic, so the lock stops concurrent `record` calls, or a
        // concurrent snapshot-and-reset, from losing increments.
        synchronized(this) {
            impressionsCount++
            adRevenueEurSession += params.revenueEur
            // Each impression raises exactly one format counter, so the format counts sum to
            // impressionsCount.
            when (params.adFormat) {
                AdImpressionEventParams.AdFormat.BANNER -> bannerCount++
                AdImpressionEventParams.AdFormat.INTERSTITIAL -> interstitialCount++
                AdImpressionEventParams.AdFormat.REWARDED -> rewardedCount++
                AdImpressionEventParams.AdFormat.NATIVE -> nativeCount++
                AdImpressionEventParams.AdFormat.APP_OPEN -> appOpenCount++
            }
        }
    }

    @JvmStatic
    fun endSession(context: Context) {
        val snapshot = synchronized(this) {
            // This `return` leaves `endSession` itself and releases the lock, so an empty session
            // writes nothing and any earlier unsent snapshot stays intact.
            if (impressionsCount == 0) return
            SessionSnapshot(
                impressionsCount = impressionsCount,
                adRevenueEurSession = adRevenueEurSession,
                bannerCount = bannerCount,
                interstitialCount = interstitialCount,
                rewardedCount = rewardedCount,
                nativeCount = nativeCount,
                appOpenCount = appOpenCount
            ).also { resetLocked() }
        }
        val appContext = context.applicationContext
        // Overwrites any snapshot not yet flushed: its values are replaced, not added to.
        persistSnapshot(appContext, snapshot)
    }

    /**
     * Call once on process start. Sends the snapshot persisted by a previous [endSession], if any,
     * and clears it.
     */
    @JvmStatic
    fun flushPreviousSessionOnAppStart(context: Context) {
        val appContext = context.applicationContext
        // No stored file, or a zero impression count, means no event is sent.
        val snapshot = readPersistedSnapshot(appContext) ?: return
        // Clearing before sending means a snapshot is never sent twice, even if the tracker call
        // throws, but it is then lost.
        clearPersistedSnapshot(appContext)
        TalneviaEventTracker.trackAdImpressionSessions(
            AdImpressionSessionEventParams(
                impressionsCount = snapshot.impressionsCount,
                adRevenueEurSession = snapshot.adRevenueEurSession,
                bannerCount = snapshot.bannerCount,
                interstitialCount = snapshot.interstitialCount,
                rewardedCount = snapshot.rewardedCount,
                nativeCount = snapshot.nativeCount,
                appOpenCount = snapshot.appOpenCount
            ),
            appContext
        )
    }

    private fun persistSnapshot(appContext: Context, snapshot: SessionSnapshot) {
        val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The KTX `edit` applies asynchronously by default, so the write may not be on disk yet
        // when this returns.
        prefs.edit {
            putInt(KEY_IMPRESSIONS_COUNT, snapshot.impressionsCount)
            putString(KEY_AD_REVENUE, snapshot.adRevenueEurSession.toString())
            putInt(KEY_BANNER_COUNT, snapshot.bannerCount)
            putInt(KEY_INTERSTITIAL_COUNT, snapshot.interstitialCount)
            putInt(KEY_REWARDED_COUNT, snapshot.rewardedCount)
            putInt(KEY_NATIVE_COUNT, snapshot.nativeCount)
            putInt(KEY_APP_OPEN_COUNT, snapshot.appOpenCount)
        }
    }

    private fun readPersistedSnapshot(appContext: Context): SessionSnapshot? {
        val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val impressions = prefs.getInt(KEY_IMPRESSIONS_COUNT, 0)
        if (impressions <= 0) return null
        // A missing or unparsable revenue falls back to 0.0, and a missing format count falls back
        // to 0.
        return SessionSnapshot(
            impressionsCount = impressions,
            adRevenueEurSession = prefs.getString(KEY_AD_REVENUE, "0")?.toDoubleOrNull() ?: 0.0,
            bannerCount = prefs.getInt(KEY_BANNER_COUNT, 0),
            interstitialCount = prefs.getInt(KEY_INTERSTITIAL_COUNT, 0),
            rewardedCount = prefs.getInt(KEY_REWARDED_COUNT, 0),
            nativeCount = prefs.getInt(KEY_NATIVE_COUNT, 0),
            appOpenCount = prefs.getInt(KEY_APP_OPEN_COUNT, 0)
        )
    }

    private fun clearPersistedSnapshot(appContext: Context) {
        // `clear()` removes every key in this file, not just the snapshot keys by name.
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit {
            clear()
        }
    }

    /**
     * Must run while holding the object's lock, as it does inside `endSession`.
     */
    private fun resetLocked() {
        impressionsCount = 0
        adRevenueEurSession = 0.0
        bannerCount = 0
        interstitialCount = 0
        rewardedCount = 0
        nativeCount = 0
        appOpenCount = 0
    }
}
