/*
 * Tests the View-based paywalls, which are opened with a "from" extra. When the extra is "splash",
 * closing or pressing back finishes the paywall and starts EasyMigrateActivity as a fresh task.
 * From anywhere else the paywall only finishes. PaywallActivity and NewPaywallActivity are checked
 * for their layouts and the colored app name.
 */
package com.elbeno.elvizo.app.premium

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.elbeno.elvizo.R
import com.elbeno.elvizo.app.EasyMigrateActivity
import com.elbeno.utils.TinyDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legacy View paywalls: each shows its layout, and leaving one opened from the splash ends at EasyMigrateActivity. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    /**
     * Builds the Paywall through create, start and resume with the given "from" extra.
     */
    private fun paywall(from: String) = Robolectric.buildActivity(
        Paywall::class.java,
        Intent(ApplicationProvider.getApplicationContext(), Paywall::class.java).putExtra("from", from)
    ).setup().get()

    /**
     * Requires exactly the new-task and clear-task flags, which leave EasyMigrateActivity as the
     * only activity, and no extras at all.
     */
    private fun assertStartedEasyMigrate(started: Intent?) {
        assertEquals(EasyMigrateActivity::class.java.name, started!!.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
        assertNull(started.extras)
    }

    @Test
    fun closeFromSplashEndsAtEasyMigrateActivity() {
        val activity = paywall("splash")
        activity.findViewById<TextView>(R.id.close).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertStartedEasyMigrate(started)
        assertTrue(activity.isFinishing)

        // EasyMigrateActivity takes that bare intent and reads the premium flag on launch
        TinyDB.getInstance(activity).putBoolean("is_premium", true)
        val home = Robolectric.buildActivity(EasyMigrateActivity::class.java, started).setup().get()
        assertTrue(home.isPremium)
    }

    @Test
    fun closeAndBackFromElsewhereOnlyFinish() {
        val activity = paywall("settings")
        activity.findViewById<TextView>(R.id.close).performClick()
        // For any origin other than "splash", close starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)

        val fromSplash = paywall("splash")
        // Back from the splash origin takes the same path as close.
        fromSplash.onBackPressed()
        assertStartedEasyMigrate(shadowOf(fromSplash).nextStartedActivity)
    }

    @Test
    fun paywallActivityAndNewPaywallShowTheirLayouts() {
        val paywall5 = Robolectric.buildActivity(PaywallActivity::class.java).setup().get()
        assertNotNull(paywall5.findViewById(R.id.subscribeBtn))

        val newPaywall = Robolectric.buildActivity(NewPaywallActivity::class.java).setup().get()
        val text = newPaywall.binding.successfulTransTxt.text as Spanned
        val appName = newPaywall.getString(R.string.app_name)
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == appName }
        assertEquals(newPaywall.getColor(R.color.blue_txt_paywall), span.foregroundColor)
    }
}
