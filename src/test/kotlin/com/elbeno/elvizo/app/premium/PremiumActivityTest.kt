/*
 * Tests the Play Billing premium screen when Play is not reachable. No product detail arrives and
 * a purchase is refused without granting premium. "Not now" clears the task into
 * EasyMigrateActivity, and the screen also opens on a device with no WiFi network info.
 */
package com.elbeno.elvizo.app.premium

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Button
import android.widget.TextView
import com.elbeno.elvizo.R
import com.elbeno.elvizo.app.EasyMigrateActivity
import com.elbeno.utils.TinyDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The Play Billing paywall: without Play nothing is bought, and "Not now" moves on to EasyMigrateActivity. */
@RunWith(RobolectricTestRunner::class)
class PremiumActivityTest {

    @Test
    fun buyWithoutPlayGrantsNothing() {
        val activity = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        // Idling lets the billing connection callbacks run before buy is pressed, and again after
        // it.
        ShadowLooper.idleMainLooper()
        activity.findViewById<Button>(R.id.tv_buy).performClick()
        ShadowLooper.idleMainLooper()

        // Play is not reachable: the connection reports no product, and a purchase is refused
        assertNull(activity.weeklySkuDetail)
        // With no product detail, purchaseSkuItem returns false instead of starting a flow.
        assertFalse(activity.billingClient.purchaseSkuItem(activity, activity.weeklySkuDetail))
        assertFalse(TinyDB.getInstance(activity).getBoolean("is_premium"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun notNowWithoutCampaignGoesToEasyMigrateActivity() {
        val activity = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.tvNotNow).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EasyMigrateActivity::class.java.name, started.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun opensOnADeviceWithoutWifi() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Removes the WiFi network info before the activity is built, so onCreate runs with no
        // WiFi present.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null)

        val activity = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()

        // On that device the call returns false.
        assertFalse(activity.displayWiFiWarningIfNotDetected())
    }
}
