package com.elbeno.elvizo.start

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.paywall.PremiumState
import com.elbeno.elvizo.ElviZoApp
import com.elbeno.elvizo.R
import com.google.firebase.FirebaseApp
import com.talnevia.billing.TalneviaLaunch
import com.talnevia.billing.mainPaywallPlacementId
import app.billing.BillingManager
import app.billing.ConnectionViewModel
import app.billing.DiscoveryUseCases
import app.billing.PlanViewModel
import app.billing.RewardsViewModel
import app.billing.TransferHistoryViewModel
import app.billing.TransferProgressDelegate
import app.billing.TransferViewModel
import app.billing.UserDefaultsResetter
import app.calendar.CalendarImporter
import app.selection.CalendarDataSource
import app.selection.DuplicateScanner
import app.storage.AppStorage
import org.koin.core.context.GlobalContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The start: Android (here Robolectric) makes the application the manifest names and runs its onCreate. */
// The boot test first: the Talnevia init starts once per process, and a test that ends before its
// answer reaches the main looper (whose queue each test clears) leaves it unresolved for the rest.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
// The sandbox of the start's tests, so the app's process-wide state stays there (see MainActivityTest).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // The final Talnevia init runs from the start: offline its config resolves as absent, which
        // releases what waits on it (the splash, the purchase SDK's key).
        var configResolved = false
        TalneviaLaunch.afterConfig { configResolved = true }
        repeat(200) {
            if (!configResolved) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(100)
            }
        }
        assertTrue(configResolved)
    }

    @Test
    fun bootCompletedOffersToStartCallDetection() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // WorkManager starts on demand with the app's own configuration.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun posted() = notifications.allNotifications
            .any { it.extras.getString(Notification.EXTRA_TEXT) == "Tap to start call detection" }
        repeat(100) {
            if (!posted()) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(100)
            }
        }
        assertTrue(posted())
    }

    @Test
    fun koinServesWhatTheScreensAskFor() {
        ApplicationProvider.getApplicationContext<Application>()
        val koin = GlobalContext.get()
        listOf(
            UserDefaultsResetter::class, TransferViewModel::class, ConnectionViewModel::class,
            DiscoveryUseCases::class, TransferProgressDelegate::class, TransferHistoryViewModel::class,
            RewardsViewModel::class, PlanViewModel::class, BillingManager::class, CalendarDataSource::class,
            DuplicateScanner::class, AppStorage::class, CalendarImporter::class,
        ).forEach { type -> assertNotNull(type.simpleName, koin.get<Any>(type)) }
    }
}
