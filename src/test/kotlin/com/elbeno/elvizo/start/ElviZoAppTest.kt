package com.elbeno.elvizo.start

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.paywall.PremiumState
import com.elbeno.elvizo.ElviZoApp
import com.elbeno.elvizo.R
import com.google.firebase.FirebaseApp
import com.talnevia.billing.mainPaywallPlacementId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The start: Android (here Robolectric) makes the application the manifest names and runs its onCreate. */
@RunWith(RobolectricTestRunner::class)
class ElviZoAppTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun appBootsThroughOnCreate() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(ElviZoApp::class.java.name, app.applicationInfo.className)
        // Koin serves the purchase manager, and PremiumState follows it.
        assertSame((app as ElviZoApp).purchaseManager, PremiumState.activeManager)
        assertEquals(app.getString(R.string.subscriptions_subscribe), mainPaywallPlacementId())
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
    }
}
