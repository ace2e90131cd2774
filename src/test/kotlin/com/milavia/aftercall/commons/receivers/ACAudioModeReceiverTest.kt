/*
 * Follows a VOIP call from start to after-call screen. Setup gives the device telephony and
 * installs a package that requests microphone, audio-settings, network, call and
 * foreground-microphone permissions. The test turns VOIP on and expects the audio monitor service
 * to start. It posts that package's notification to the listener service, so a caller name is
 * known. It then sends ringing, off-hook and idle audio states to ACAudioModeReceiver. Only the
 * idle state may start the main activity, with a call log naming the caller and the app.
 */
package com.milavia.aftercall.commons.receivers

import android.Manifest
import android.app.Application
import android.app.Notification
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.core.content.IntentCompat
import androidx.test.core.app.ApplicationProvider
import com.elbeno.elvizo.presentation.aftercall.AfterCallManager
import com.milavia.aftercall.commons.services.AcAudioMonitorService
import com.milavia.aftercall.commons.services.AppNotificationListenerService
import com.milavia.aftercall.configuration.ACUpdateAfterCallSettings
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.domain.models.ACCallLog
import com.milavia.aftercall.domain.models.ACCallLogType
import com.milavia.aftercall.presentation.main.ACMainActivity
import com.milavia.aftercall.resetAfterCallState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ACAudioModeReceiverTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Used both as the installed package and as the package of the posted notification, and the
     * call log must report it back.
     */
    private val callApp = "com.example.voicecalls"

    @Before
    fun setUp() {
        resetAfterCallState()
        AfterCallManager.initialize(app)
        // A VOIP-capable app on a phone.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        // Installed through the shadow package manager so package queries during the test see it
        // with these requested permissions.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = callApp
            applicationInfo = ApplicationInfo().apply { packageName = callApp }
            requestedPermissions = arrayOf(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.FOREGROUND_SERVICE_MICROPHONE
            )
        })
    }

    @After
    fun tearDown() = resetAfterCallState()

    /**
     * An explicit intent to the receiver class. Idling the main looper afterwards finishes the
     * receiver's work before the next state is sent, which keeps the three states in order.
     */
    private fun audioState(state: String) {
        app.sendBroadcast(
            Intent(app, ACAudioModeReceiver::class.java)
                .setAction("com.milavia.aftercall.action.AUDIO_PHONE_STATE")
                .putExtra("AC_PHONE_STATE_EXTRA", state)
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun voipCallEndsOnTheAfterCallScreenNamingTheCaller() {
        ACKoin.getKoin().get<ACUpdateAfterCallSettings>().setIsVOIPEnabled(true, app)
        // nextStartedService takes the earliest recorded start; the !! fails if nothing was
        // started.
        assertEquals(AcAudioMonitorService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // The call app's notification names the caller.
        val notification = Notification.Builder(app, "calls")
            .setContentTitle("Ana").setContentText("Incoming voice call").build()
        // The service is built and its callback called directly, with no system binding involved.
        Robolectric.buildService(AppNotificationListenerService::class.java).create().get()
            .onNotificationPosted(StatusBarNotification(callApp, callApp, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0L))

        audioState("AC_PHONE_STATE_RINGING")
        audioState("AC_PHONE_STATE_OFFHOOK")
        // Answering alone opens nothing; the screen waits for the call to end.
        assertNull(shadowOf(app).nextStartedActivity)
        audioState("AC_PHONE_STATE_IDLE")

        val started = shadowOf(app).nextStartedActivity
        assertEquals(ACMainActivity::class.java.name, started.component!!.className)
        val callLog = IntentCompat.getSerializableExtra(started, "AC_EXTRA_CALL_LOG", ACCallLog::class.java)!!
        // A VOIP call carries no phone number; the caller is identified by name and app instead.
        assertNull(callLog.phoneNumber)
        assertEquals("Ana", callLog.voipCaller)
        assertEquals(callApp, callLog.voipAppPackageName)
        // INCOMING because ringing came before off-hook.
        assertEquals(ACCallLogType.INCOMING, callLog.callType)
    }
}
