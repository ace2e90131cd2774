/*
 * Drives AdsConsentManager's GDPR flow on Robolectric, where the User Messaging Platform has no
 * consent form to load. Each gathering must call its completion callback exactly once, and in both
 * runs no consent ends up stored. Whether ads may still be requested depends on test mode.
 */
package com.elbeno.elvizo.app.consentManager

import android.app.Activity
import android.provider.Settings
import com.elbeno.utils.TinyDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The GDPR consent gathering over the User Messaging Platform, which has no consent form to load here. */
@RunWith(RobolectricTestRunner::class)
class AdsConsentManagerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Sets a fixed ANDROID_ID before building the manager, so every run sees the same device id,
     * then asserts that the completion callback ran exactly once before the method returns.
     */
    private fun gather(isTest: Boolean): AdsConsentManager {
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val manager = AdsConsentManager(activity)
        var completed = 0
        manager.showGDPRConsent(activity, isTest) { completed++ }
        assertEquals(1, completed)
        return manager
    }

    @Test
    fun withNoFormToLoadGatheringEndsWithoutConsent() {
        // Outside the GDPR ads may be requested, but the form load fails, so no consent is stored
        val outside = gather(isTest = false)
        // The consent flag in TinyDB stays unset after a failed form load.
        assertFalse(TinyDB.getInstance(activity).getBoolean("is_consent"))
        assertFalse(outside.isConsentGiven)
        assertTrue(outside.canRequestAds)

        // Test mode puts the device in the EEA, where consent is required before ads
        val eea = gather(isTest = true)
        assertFalse(eea.isConsentGiven)
        assertFalse(eea.canRequestAds)
    }
}
