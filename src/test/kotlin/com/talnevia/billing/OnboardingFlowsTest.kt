/*
 * Checks that a remote onboarding flow whose config has a "show" value becomes the main onboarding
 * route, and that the limited offer paywall is shown only within its cap. SelnodexStandIn is
 * seeded with an onboarding flow and an offer flow holding one weekly product, TalneviaFlows is
 * given the placement names, and a purchase manager is started and waited on before any prefetch.
 * The offer assertions then run as one sequence: before prefetch, after prefetch, premium, repeat
 * attempt, first attempt, after markShown. Each step depends on the state the step before it left
 * behind.
 */
package com.talnevia.billing

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selnodex.SelnodexStandIn
import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexRemoteConfig
import com.talnevia.elysiumsdk.apis.TalneviaPaywallMode
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The remote onboarding flow is the route when its "Show" flag is on; the retention offer follows its cap. */
@RunWith(RobolectricTestRunner::class)
class OnboardingFlowsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun shownMainFlowIsTheOnboardingRouteAndTheOfferShowsOncePerFirstAttempt() {
        // SelnodexStandIn keeps flows between tests in the same process, so it is reset before
        // this test seeds its own.
        SelnodexStandIn.reset()
        SelnodexStandIn.putFlow(SelnodexFlow("onboarding", "ob-1", listOf(SelnodexRemoteConfig("en", mapOf("show" to "v2")))), emptyList())
        val weekly = SelnodexPaywallProduct("weekly", "Weekly", SelnodexPaywallProduct.Price(BigDecimal("2.99"), "EUR", "€"), "premium")
        SelnodexStandIn.putFlow(SelnodexFlow("Offer_limited", "of-1", vendorProductIds = listOf("weekly")), listOf(weekly))
        // The arguments are, in order, main flow, main paywall, offer, feature paywall and paywall
        // mode. "onboarding" and "Offer_limited" match the two flows seeded above.
        TalneviaFlows.configure(CompiledDefaults("onboarding", "Follow_up", "Offer_limited", "default", TalneviaPaywallMode.SOFT))
        val purchases = SelnodexPurchaseManagerImpl(SelnodexPurchaseConfig(sdkKey = "test-key"))
        purchases.initSdk(app)
        // Blocks until the manager has its first profile; withTimeout fails the test after 5
        // seconds instead of letting it hang.
        runBlocking { withTimeout(5_000) { purchases.awaitFirstProfile() } }

        OnboardingFlowPrefetch.fetch("onboarding")
        // awaitResolved returns once the "onboarding" fetch has finished, so the route and the
        // variation id are read from a finished result.
        runBlocking { withTimeout(5_000) { OnboardingFlowPrefetch.awaitResolved("onboarding") } }
        assertEquals(OnboardingRoute.MainFlow("onboarding"), onboardingRoute())
        assertEquals("ob-1", OnboardingFlowPrefetch.onboarding?.flow?.variationId)

        // The offer is shown only once it is in memory.
        LaunchMetrics.onboardingAttempt = OnboardingAttempt.FIRST
        // Nothing is cached for the offer placement yet, so it is not shown even to a non-premium
        // user on a first attempt.
        assertFalse(OfferPaywall.shouldShow(isPremium = false))
        PaywallPrefetch.fetch(OfferPaywall.placementId())
        val end = System.currentTimeMillis() + 5_000
        // Polls every 10 ms until the prefetch leaves Loading or 5 seconds pass, idling the main
        // looper each round so callbacks posted there can run.
        while (PaywallPrefetch.state(OfferPaywall.placementId()) == PrefetchState.Loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf(weekly), PaywallPrefetch.cached(OfferPaywall.placementId())?.products)

        // A premium user never gets the offer, even with the paywall cached and a first attempt.
        assertFalse(OfferPaywall.shouldShow(isPremium = true))
        LaunchMetrics.onboardingAttempt = OnboardingAttempt.REPEAT
        assertFalse("the default cap is the first attempt only", OfferPaywall.shouldShow(isPremium = false))
        LaunchMetrics.onboardingAttempt = OnboardingAttempt.FIRST
        assertTrue(OfferPaywall.shouldShow(isPremium = false))
        // markShown uses up the one showing, so the same first-attempt, non-premium check now
        // returns false.
        OfferPaywall.markShown()
        assertFalse(OfferPaywall.shouldShow(isPremium = false))
    }
}
