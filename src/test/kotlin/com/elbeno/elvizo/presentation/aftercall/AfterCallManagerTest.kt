/*
 * Checks that AfterCallManager.initialize starts the after-call library's Koin container with a
 * session configuration. That configuration carries the home tab fragment and title and a banner
 * ad id, and it is also persisted so the preferences use case returns the same values.
 */
package com.elbeno.elvizo.presentation.aftercall

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.resetAfterCallState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AfterCallManagerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Library state is global, so it is reset both before and after each test to keep the tests
     * from affecting each other.
     */
    @Before
    fun setUp() = resetAfterCallState()

    @After
    fun tearDown() = resetAfterCallState()

    @Test
    fun initializeConfiguresTheLibraryAndStoresTheSession() {
        AfterCallManager.initialize(app)

        assertTrue(ACKoin.isKoinInitialize())
        val session = ACKoin.getKoin().get<ACSessionConfiguration>()
        val navigation = session.navigationConfiguration!!
        assertEquals(AfterCallMainTabFragment::class.java, navigation.homeTabConfiguration!!.fragment)
        assertEquals("Recent calls", navigation.homeTabConfiguration!!.title)
        assertTrue(session.adsConfiguration!!.adMobBannerId!!.isNotBlank())

        // What a call receiver reads back when the process was started by the call alone.
        val stored = ACKoin.getKoin().get<ACGetPreferencesUseCase>().sessionConfiguration!!
        assertEquals(AfterCallMainTabFragment::class.java, stored.navigationConfiguration!!.homeTabConfiguration!!.fragment)
        assertEquals(session.adsConfiguration!!.adMobBannerId, stored.adsConfiguration!!.adMobBannerId)
    }
}
