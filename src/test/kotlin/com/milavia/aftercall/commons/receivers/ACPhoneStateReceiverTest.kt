/*
 * Sends phone-state broadcasts under Robolectric and checks how the after-call receiver reacts. It
 * checks which activity is started when the call ends and the call log it carries, whether the
 * caller-id popup window is shown, and whether the receiver's call state is reset. Each test
 * starts from resetAfterCallState followed by AfterCallManager.initialize. phoneState sends a
 * broadcast and idles the main looper, so the receiver has run before anything is asserted.
 * Started activities are read one at a time from the shadow application, and popup windows from
 * the shadow window manager.
 */
package com.milavia.aftercall.commons.receivers

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.test.core.app.ApplicationProvider
import com.elbeno.elvizo.presentation.aftercall.AfterCallManager
import com.milavia.aftercall.R
import com.milavia.aftercall.configuration.ACConfiguration
import com.milavia.aftercall.configuration.ACDefaultConfiguration
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.configuration.models.ACAdsConfiguration
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration
import com.milavia.aftercall.domain.models.ACCallLog
import com.milavia.aftercall.domain.models.ACCallLogType
import com.milavia.aftercall.presentation.callerId.CallerIdPopup
import com.milavia.aftercall.presentation.commons.models.TabType
import com.milavia.aftercall.presentation.main.ACMainActivity
import com.milavia.aftercall.resetAfterCallState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class ACPhoneStateReceiverTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "+34600111222"

    @Before
    fun setUp() {
        // Reset runs before initialize so state left by an earlier test cannot leak in; it runs
        // again after each test.
        resetAfterCallState()
        AfterCallManager.initialize(app)
    }

    @After
    fun tearDown() = resetAfterCallState()

    private fun phoneState(state: String, number: String? = null) {
        val intent = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, state)
        // Only ringing and off-hook are sent with a number. The idle broadcast carries none, so
        // the call log's number must come from the earlier states.
        number?.let { intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, it) }
        app.sendBroadcast(intent)
        // The broadcast is queued on the main looper; idling it makes the receiver run before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Views added through the app's WindowManager, where the caller-id popup is placed; an empty
     * list means the popup was removed.
     */
    private fun popupWindows(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views

    @Test
    fun answeredCallOpensTheAfterCallScreen() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number)
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, number)
        // Nothing is started while the call is ongoing; the screen is expected only once the phone
        // goes idle.
        assertNull(shadowOf(app).nextStartedActivity)

        phoneState(TelephonyManager.EXTRA_STATE_IDLE)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(ACMainActivity::class.java.name, started.component!!.className)
        // The call log travels as a serializable extra under AC_EXTRA_CALL_LOG; !! fails the test
        // if it is absent.
        val callLog = IntentCompat.getSerializableExtra(started, "AC_EXTRA_CALL_LOG", ACCallLog::class.java)!!
        assertEquals(number, callLog.phoneNumber)
        assertEquals(ACCallLogType.INCOMING, callLog.callType)
        assertNotNull(callLog.endTime)
        // The call is over: the popup is gone and the next call starts afresh.
        assertTrue(popupWindows().isEmpty())
        // phoneStateType is held on the receiver's CallState object across broadcasts. Null means
        // the next call starts with no leftover state.
        assertNull(ACPhoneStateReceiver.CallState.phoneStateType)
    }

    @Test
    fun anOffHookDeliveredTwiceKeepsTheAnsweredCallIncoming() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number)
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, number)
        // A repeated OFFHOOK must not change the type recorded for the answered call.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, number)
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)

        val started = shadowOf(app).nextStartedActivity
        val callLog = IntentCompat.getSerializableExtra(started, "AC_EXTRA_CALL_LOG", ACCallLog::class.java)!!
        assertEquals(ACCallLogType.INCOMING, callLog.callType)
    }

    @Test
    fun unansweredShortRingEndsAsARejectedCall() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number)
        // RINGING followed directly by IDLE, with no OFFHOOK, is logged as BLOCKED.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)

        val started = shadowOf(app).nextStartedActivity
        val callLog = IntentCompat.getSerializableExtra(started, "AC_EXTRA_CALL_LOG", ACCallLog::class.java)!!
        assertEquals(ACCallLogType.BLOCKED, callLog.callType)
    }

    @Test
    fun callerIdPopupShowsTheCallerAndItsTabsOpenTheAfterCallScreen() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number)

        // Fetched from the library's Koin, where it must be the same instance the receiver showed.
        val popup = ACKoin.getKoin().get<CallerIdPopup>()
        assertTrue(popup.isInCall)
        // single() fails if no popup window or more than one is present.
        val window = popupWindows().single()
        // Without the contacts permission the caller is shown by number.
        assertTrue(window.requireViewById<TextView>(R.id.ac_contact_title).text.contains("600111222"))

        // Clicking this tab starts the main activity on the REMINDERS tab.
        window.requireViewById<View>(R.id.ac_third_tab).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(ACMainActivity::class.java.name, started.component!!.className)
        assertEquals(TabType.REMINDERS, IntentCompat.getSerializableExtra(started, "AC_PARAM_OPTION", TabType::class.java))
        // The call goes on: the popup steps aside for the screen but keeps the call.
        assertTrue(popupWindows().isEmpty())
        // The popup still holds the call's log after stepping aside.
        assertEquals(number, popup.currentCallLog!!.phoneNumber)
    }

    @Test
    fun noAfterCallScreenWhenTheUserTurnedItOff() {
        val session = ACKoin.getKoin().get<com.milavia.aftercall.configuration.ACUpdateAfterCallSettings>()
        // The setting is turned off before the call starts, so no screen is expected when the
        // phone goes idle.
        session.setShowAfterCall(false)

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number)
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)

        assertNull(shadowOf(app).nextStartedActivity)
        // The call state is cleared even when no screen is shown.
        assertNull(ACPhoneStateReceiver.CallState.phoneStateType)
    }

    @Test
    fun noAfterCallScreenWhenTheLibraryIsInitializedDisabled() {
        val configuration: ACConfiguration = ACDefaultConfiguration()
        // The library is initialized again with enabled = false; the later idle must then start no
        // activity.
        configuration.initialize(
            context = app,
            navigationConfiguration = ACNavigationConfiguration(),
            adsConfiguration = ACAdsConfiguration(adMobBannerId = null),
            enabled = false
        )

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number)
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)

        assertNull(shadowOf(app).nextStartedActivity)
    }
}
