/*
 * Checks that the core's CmpProviderLoader finds the UMP consent provider and that the provider's
 * answers flip when GDPR is marked as applying. The test first runs a consent info update and a
 * gathering with no GDPR flag, when ads may be requested and gathering succeeds. It then writes
 * the IAB TCF gdprApplies key, after which ads are blocked, a privacy form is reported available,
 * and gathering fails because Robolectric cannot show that form. The order matters: the flag is
 * written only after the first gathering, so the two halves see different consent states.
 */
package com.drabenex.xmediator.mediation.google_ads

import com.weldedor.android.xmediator.core.api.XMediatorAdsTest
import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.core.Either
import com.weldedor.android.xmediator.core.internal.CmpProviderLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference

/** The core finds the UMP provider by name and gathers consent through it. */
@RunWith(RobolectricTestRunner::class)
class XMediatorGoogleUMPCMPProviderTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Held in a field, so the activity stays strongly reachable and each fresh WeakReference
     * passed to the provider keeps resolving to it.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Runs a suspend block to completion through XMediatorAdsTest.drive and returns its value, so
     * the test body can stay blocking.
     */
    private fun <T> await(block: suspend () -> T): T = XMediatorAdsTest.drive(block)

    @Test
    fun consentIsGatheredOutsideTheGdprAndAFormIsNeededInsideIt() {
        val provider = CmpProviderLoader.findProvider()!!
        assertEquals("UMP", provider.CMPName)
        val update = provider.requestConsentInfoUpdate(WeakReference(activity), app, CMPParams(isChildDirected = false))
        assertEquals(Either.Success<CMPError, Unit>(Unit), await { update.await() })
        assertTrue(provider.canRequestAds(WeakReference(activity), app))
        assertEquals(Either.Success<CMPError, Unit>(Unit), await { provider.gatherConsentIfRequired(WeakReference(activity), app) })

        // The default SharedPreferences file is named after the package, and that is where the IAB
        // TCF keys are read from; commit() writes synchronously, so the next canRequestAds call
        // already sees gdprApplies = 1.
        app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE).edit().putInt("IABTCF_gdprApplies", 1).commit()
        assertFalse(provider.canRequestAds(WeakReference(activity), app))
        assertTrue(provider.isPrivacyFormAvailable(app))
        val gathered = await { provider.gatherConsentIfRequired(WeakReference(activity), app) }
        // The cast fails the test if gathering unexpectedly succeeds, and the message prints the
        // whole result for diagnosis.
        assertTrue(gathered.toString(), (gathered as Either.Error).error is CMPError.ShowPrivacyFormFailed)
    }
}
