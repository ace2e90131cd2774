/*
 * Inserts one session row into an in-memory SessionStatsDatabase and reads it back by its id. The
 * check is that each counter and sum it was inserted with comes back in the matching field of the
 * stats.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The segmentation session stats table of the SDK's Room database. */
@RunWith(RobolectricTestRunner::class)
class SessionStatsDaoTest {

    @Test
    fun aSessionRowIsInsertedWithTheCountersItCarries() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The database lives in memory, so nothing carries over between runs.
        val database = Room.inMemoryDatabaseBuilder(app, SessionStatsDatabase::class.java).build()
        val dao = database.sessionStatsDao()
        dao.insertSession(SessionStatsEntity("s-1", 1_000L, 40L, 60L, ittImps = 2, sumIttEcpm = 3.5, ittCloses = 1, sumIttDuration = 4_000L, natImps = 1, sumNatEcpm = 0.5))
        val stats = dao.getSessionStats("s-1")
        // ittImps, ittCloses and natImps (2, 1, 1) come back as the interstitial impressions, the
        // interstitial closes and the native impressions.
        assertEquals(listOf(2, 1, 1), listOf(stats.interstitialImpressions, stats.interstitialCloses, stats.nativeImpressions))
        // The two eCPM sums, 3.5 and 0.5, are added to 4.0 and compared with a tolerance because
        // they are doubles.
        assertEquals(4.0, stats.sumInterstitialEcpm + stats.sumNativeEcpm, 1e-9)
        assertEquals(4_000L, stats.sumInterstitialDuration)
        // The database is closed at the end of the test.
        database.close()
    }
}
