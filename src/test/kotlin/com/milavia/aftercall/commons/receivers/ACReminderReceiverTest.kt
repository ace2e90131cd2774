/*
 * Creating a reminder must store it in preferences and schedule an exact alarm at its date. Firing
 * that alarm's PendingIntent and idling the looper must post one notification titled with the
 * reminder. Deleting a reminder must cancel its alarm and remove it from preferences. The
 * notification permission is granted before the after-call manager is initialized.
 */
package com.milavia.aftercall.commons.receivers

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elbeno.elvizo.presentation.aftercall.AfterCallManager
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.domain.models.ACReminder
import com.milavia.aftercall.domain.useCases.ACCreateReminderUseCase
import com.milavia.aftercall.domain.useCases.ACDeleteReminderUseCase
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.resetAfterCallState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ACReminderReceiverTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each read takes the alarm manager's shadow afresh.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() {
        resetAfterCallState()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AfterCallManager.initialize(app)
    }

    @After
    fun tearDown() = resetAfterCallState()

    @Test
    fun reminderAlarmPostsItsNotification() {
        // One hour ahead (3,600,000 ms), so the alarm lies in the future.
        val reminder = ACReminder(title = "Call Ana back", date = System.currentTimeMillis() + 3_600_000, color = Color.BLUE)

        ACKoin.getKoin().get<ACCreateReminderUseCase>().createReminderAlarm(app, reminder)

        // The stored list holds exactly this one reminder.
        assertEquals(listOf(reminder), ACKoin.getKoin().get<ACGetPreferencesUseCase>().reminders)
        // The !! fails the test when no alarm was scheduled.
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(reminder.date, alarm.triggerAtTime)

        // The alarm goes off.
        alarm.operation!!.send()
        // Sending the PendingIntent queues the broadcast, and idling the main looper delivers it
        // to the receiver.
        shadowOf(Looper.getMainLooper()).idle()

        // single() requires exactly one posted notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Call Ana back", notification.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun deletedReminderLosesItsAlarm() {
        // An empty title is enough, since deletion is checked only through the alarm and the
        // stored list.
        val reminder = ACReminder(title = "", date = System.currentTimeMillis() + 3_600_000, color = Color.RED)
        ACKoin.getKoin().get<ACCreateReminderUseCase>().createReminderAlarm(app, reminder)

        ACKoin.getKoin().get<ACDeleteReminderUseCase>().cancelReminderAlarm(app, reminder)

        // With the only alarm cancelled, nothing remains scheduled.
        assertNull(alarms.nextScheduledAlarm)
        assertTrue(ACKoin.getKoin().get<ACGetPreferencesUseCase>().reminders.isEmpty())
    }
}
