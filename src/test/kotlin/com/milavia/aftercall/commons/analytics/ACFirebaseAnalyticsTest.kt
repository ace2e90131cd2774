/*
 * Checks that sending the open events consumes the "first open after seven days" flag. The stored
 * first-open time is set eight days back, and the flag is checked as raised. The open events are
 * sent, and the flag must then read false. Setup clears shared state and initializes the
 * after-call manager before the test pulls its use cases from ACKoin.
 */
package com.milavia.aftercall.commons.analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.elbeno.elvizo.presentation.aftercall.AfterCallManager
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.domain.useCases.ACUpdatePreferencesUseCase
import com.milavia.aftercall.resetAfterCallState
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ACFirebaseAnalyticsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        resetAfterCallState()
        AfterCallManager.initialize(app)
    }

    @After
    fun tearDown() = resetAfterCallState()

    @Test
    fun firstOpenAfterAWeekIsCountedOnce() {
        val preferences = ACKoin.getKoin().get<ACGetPreferencesUseCase>()
        ACKoin.getKoin().get<ACUpdatePreferencesUseCase>()
            .updateFirstOpenTime(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000)
        assertTrue(preferences.isFirstOpenAfter7days)

        ACKoin.getKoin().get<ACAnalytics>().sendOpenAnalyticsEvents()

        // Read again through the same use case, so this sees the state the analytics call left
        // behind.
        assertFalse(preferences.isFirstOpenAfter7days)
    }
}
