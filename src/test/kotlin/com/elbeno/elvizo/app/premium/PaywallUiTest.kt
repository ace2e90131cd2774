/*
 * Tests PaywallUi, which loads a Selnodex paywall for the GPS_COPY_FILES placement and shows it as
 * a SelnodexPaywallView. With no paywall stored the screen ends: it goes on to EasyMigrateActivity
 * when opened from the splash and only finishes otherwise. With a paywall stored, the purchase
 * button is refused with a toast and grants no premium, while the close button leaves as the
 * splash origin requires. SelnodexStandIn holds the paywall data and is reset before each test.
 */
package com.elbeno.elvizo.app.premium

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.elbeno.elvizo.app.EasyMigrateActivity
import com.elbeno.utils.Constants
import com.elbeno.utils.TinyDB
import com.selnodex.Selnodex
import com.selnodex.SelnodexStandIn
import com.selnodex.models.SelnodexConfig
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.ui.SelnodexPaywallView
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Selnodex-based legacy paywall: loaded online by placement, shown in its fragment, and left for EasyMigrateActivity. */
@RunWith(RobolectricTestRunner::class)
class PaywallUiTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Clears any paywall left by a previous test, and activates the SDK again each time so
        // PaywallUi finds it ready.
        SelnodexStandIn.reset()
        Selnodex.activate(app, SelnodexConfig.Builder("test-key").build())
    }

    /**
     * Passes the placement and origin, then idles the main looper so the posted paywall load and
     * its result are handled before the test inspects the activity.
     */
    private fun open(from: String) = Robolectric.buildActivity(
        PaywallUi::class.java,
        Intent(app, PaywallUi::class.java).putExtra(Constants.PAYWALL_TYPE, Constants.GPS_COPY_FILES).putExtra("from", from),
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Unlike the View paywall check, this one does not require empty extras.
     */
    private fun assertStartedEasyMigrate(started: Intent?) {
        assertEquals(EasyMigrateActivity::class.java.name, started!!.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
    }

    @Test
    fun withNoPaywallTheScreenEnds() {
        val fromSplash = open("splash")
        assertStartedEasyMigrate(shadowOf(fromSplash).nextStartedActivity)
        assertTrue(fromSplash.isFinishing)

        val fromSettings = open("settings")
        assertNull(shadowOf(fromSettings).nextStartedActivity)
        assertTrue(fromSettings.isFinishing)
    }

    @Test
    fun purchaseIsRefusedAndCloseFromSplashEndsAtEasyMigrateActivity() {
        // One weekly product priced 4.99 USD; its id "weekly" matches the paywall's product list
        // below, so the view has something to show.
        val weekly = SelnodexPaywallProduct("weekly", "Weekly", SelnodexPaywallProduct.Price(BigDecimal("4.99"), "USD", "$"), "premium")
        SelnodexStandIn.putPaywall(SelnodexPaywall(Constants.GPS_COPY_FILES, "v1", listOf("weekly")), listOf(weekly))
        val activity = open("splash")
        val paywall = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
            .let { content -> (0 until content.childCount).map(content::getChildAt) }
            .filterIsInstance<SelnodexPaywallView>().single()
        assertFalse(activity.isFinishing)

        (paywall.getChildAt(0) as Button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The refused purchase shows this toast, leaves is_premium unset and starts nothing.
        assertEquals("something went wrong", ShadowToast.getTextOfLatestToast())
        assertFalse(TinyDB.getInstance(activity).getBoolean("is_premium"))
        assertNull(shadowOf(activity).nextStartedActivity)

        (paywall.getChildAt(paywall.childCount - 1) as Button).performClick()
        assertStartedEasyMigrate(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
