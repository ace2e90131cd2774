/*
 * Tests the feature gates that decide, from the remote integration config, whether a non-premium
 * user sees the paywall. `remote` installs a config built from JSON through `IntegrationSDK`. The
 * gates read it together with use counts stored through the app context. Compiled defaults are
 * configured before each test, and the remote config is cleared after it, so each test sees only
 * the config it sets. Gates apply on entry or before a result, according to `gate_point`.
 */
package com.talnevia.billing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.apis.IntegrationConfigResponse
import com.talnevia.elysiumsdk.apis.TalneviaPaywallMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Feature gates from the remote integration config: free uses, then the feature paywall. */
@RunWith(RobolectricTestRunner::class)
class FeatureGatesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun configure() {
        // The fourth argument, "default", is the value `placementId` returns in the first test,
        // and the mode is SOFT unless the remote config overrides it.
        TalneviaFlows.configure(CompiledDefaults("onboarding", "Follow_up", "Offer_limited", "default", TalneviaPaywallMode.SOFT))
    }

    @After
    fun clear() = IntegrationSDK.setTalneviaApiInfo(null)

    private fun remote(experience: String) = IntegrationSDK.setTalneviaApiInfo(
        Gson().fromJson("""{"bundle_id":"com.elbeno.elvizo","os":"android","onboarding_experience":$experience}""", IntegrationConfigResponse::class.java)
    )

    @Test
    fun gatedFeatureOpensThePaywallOnceItsFreeUsesAreSpent() {
        // `feature_name` may be a single string or an array. The array here holds "cleanup" and a
        // blank entry.
        remote("""{"implementation":true,"free_uses":1,"feature_gates":[{"feature_name":"transfer","gate_point":"on_entry"},""" +
            """{"feature_name":["cleanup"," "],"gate_point":"on_delivered"},{"feature_name":"share","gate_point":"no_gate"}]}""")
        // The remote JSON names no placement, so this value matches the one passed to
        // `CompiledDefaults`.
        assertEquals("default", FeatureGates.placementId())

        // With `free_uses` at 1 and no use recorded yet, the entry stays open. After one recorded
        // use the allowance is spent, and the paywall shows.
        assertFalse(FeatureGates.showsOnEntry(app, "Transfer", isPremium = false))
        FeatureGates.recordUse(app, "transfer", isPremium = false)
        assertTrue(FeatureGates.showsOnEntry(app, "transfer", isPremium = false))
        assertFalse("premium is never gated", FeatureGates.showsOnEntry(app, "transfer", isPremium = true))

        // An on-delivery gate leaves the entry open and gates the result instead.
        FeatureGates.recordUse(app, "cleanup", isPremium = false)
        // Cleanup is gated on delivery, so its spent free use closes the result rather than the
        // entry.
        assertFalse(FeatureGates.showsOnEntry(app, "cleanup", isPremium = false))
        assertTrue(FeatureGates.showsBeforeResult(app, "cleanup", isPremium = false))
        // "no_gate" and unknown features are not gated and count nothing.
        FeatureGates.recordUse(app, "share", isPremium = false)
        assertFalse(FeatureGates.showsBeforeResult(app, "share", isPremium = false))
    }

    @Test
    fun noGatesOrAHardPaywallModeGateNothing() {
        // With `implementation` false, there is no placement and nothing is gated, even with zero
        // free uses.
        remote("""{"implementation":false,"free_uses":0,"feature_gates":[{"feature_name":"transfer","gate_point":"on_entry"}]}""")
        assertNull(FeatureGates.placementId())
        assertFalse(FeatureGates.showsOnEntry(app, "transfer", isPremium = false))

        remote("""{"implementation":true,"paywall_mode":"HARD","free_uses":0,"feature_gates":[{"feature_name":"transfer","gate_point":"on_entry"}]}""")
        // `paywall_mode` in the remote config overrides the SOFT default. In HARD mode the gates
        // show nothing on entry.
        assertEquals(TalneviaPaywallMode.HARD, paywallMode())
        assertFalse(FeatureGates.showsOnEntry(app, "transfer", isPremium = false))
    }
}
