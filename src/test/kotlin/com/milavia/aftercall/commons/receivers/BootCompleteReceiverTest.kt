/*
 * After a boot broadcast, a notification must offer to restart call detection, and tapping it must
 * start a foreground service. WorkManager is initialized by hand because nothing else starts it
 * here. The worker runs on WorkManager's own threads, so the test polls for the notification for
 * up to five seconds, idling the main looper in between.
 */
package com.milavia.aftercall.commons.receivers

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BootCompleteReceiverTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun bootOffersToStartCallDetectionAgain() {
        // Granted first, so the worker is allowed to post its notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // What the manifest's startup provider does on a device; Robolectric starts no providers.
        WorkManager.initialize(app, Configuration.Builder().build())

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))

        // StartAudioMonitorWorker runs on WorkManager's own threads.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Up to 5 s, idling the main looper every 20 ms. If nothing appears in that time, single()
        // below fails.
        val end = System.currentTimeMillis() + 5_000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val notification = notifications.allNotifications.single()
        assertEquals("Tap to start call detection", notification.extras.getString(Notification.EXTRA_TEXT))
        // The tap's PendingIntent must start a foreground service.
        assertTrue(shadowOf(notification.contentIntent).isForegroundService)
    }
}
