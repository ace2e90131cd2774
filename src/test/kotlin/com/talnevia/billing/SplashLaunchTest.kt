/*
 * Tests which first screen SplashLaunch.start picks from onboarding completion, onboarding
 * attempts, the paywall mode, premium and a pending deep link. The setup mirrors app start:
 * placements come from string resources, and the remote Talnevia config is cleared so the compiled
 * SOFT mode applies. The remote config and any pending deep link are process-wide, so both are
 * cleared after each test. A remote paywall mode is set by parsing a JSON config into
 * IntegrationConfigResponse. One purchase manager is kept for the whole test, so markPremiumActive
 * affects every later launch.
 */
package com.talnevia.billing

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.elbeno.elvizo.R
import com.google.gson.Gson
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.apis.IntegrationConfigResponse
import com.talnevia.elysiumsdk.apis.TalneviaPaywallMode
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkConfig
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkManager
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRouter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** First-screen routing: onboarding attempts, paywall mode, premium and a pending deep link decide it. */
@RunWith(RobolectricTestRunner::class)
class SplashLaunchTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Never started; the tests only pass it to SplashLaunch.start and mark it premium.
     */
    private val purchases = SelnodexPurchaseManagerImpl(SelnodexPurchaseConfig(sdkKey = "test-key"))

    @Before
    fun configure() {
        // As ElviZoApp.onCreate configures the placements.
        TalneviaFlows.configure(
            CompiledDefaults(
                mainFlow = app.getString(R.string.subscriptions_title),
                mainPaywall = app.getString(R.string.subscriptions_subscribe),
                offer = app.getString(R.string.subscriptions_macro),
                featurePaywall = app.getString(R.string.subscriptions_cta),
                paywallMode = TalneviaPaywallMode.SOFT,
            )
        )
        // With no remote config, the compiled SOFT mode decides until a test installs one.
        IntegrationSDK.setTalneviaApiInfo(null)
    }

    @After
    fun clear() {
        IntegrationSDK.setTalneviaApiInfo(null)
        // Drops any deep link a test left pending, so it cannot steer the next test's launch.
        TalneviaDeepLinkRouter.consume()
    }

    /**
     * Blocks on the suspending start and returns the screen that launch chose.
     */
    private fun firstScreen(onboardingCompleted: Boolean) =
        runBlocking { SplashLaunch.start(app, purchases, onboardingCompleted) }.firstScreen()

    /**
     * Installs a remote config whose onboarding experience is implemented, with the given
     * paywall_mode string.
     */
    private fun remotePaywallMode(mode: String) = IntegrationSDK.setTalneviaApiInfo(
        Gson().fromJson(
            """{"bundle_id":"com.elbeno.elvizo","os":"android","onboarding_experience":{"implementation":true,"paywall_mode":"$mode"}}""",
            IntegrationConfigResponse::class.java,
        )
    )

    @Test
    fun newUserGetsOnboardingAndAfterTwoAbandonsTheModeDecides() {
        // A user who has not completed onboarding is sent to it on the first launch, which is
        // recorded as the FIRST attempt.
        assertEquals(FirstScreen.Onboarding, firstScreen(onboardingCompleted = false))
        assertEquals(OnboardingAttempt.FIRST, LaunchMetrics.onboardingAttempt)

        // Two onboarding sessions that never finished.
        repeat(2) {
            // Each round records an onboarding session that was started and then runs another
            // launch without completing it. After two such rounds the attempt is SKIPPED and a
            // soft launch goes Home.
            runBlocking { OnboardingAttempts.start(app) }
            firstScreen(onboardingCompleted = false)
        }
        assertEquals(OnboardingAttempt.SKIPPED, LaunchMetrics.onboardingAttempt)
        assertEquals(FirstScreen.Home, firstScreen(onboardingCompleted = false))

        remotePaywallMode("hard")
        // A hard remote mode sends even a skipped onboarding to the main paywall, expected here
        // under the literal placement "Follow_up".
        assertEquals(FirstScreen.MainPaywall("Follow_up"), firstScreen(onboardingCompleted = false))
    }

    @Test
    fun returningUserSeesTheMainPaywallUnlessPremiumOrADeepLinkWaits() {
        // In SOFT mode a user who completed onboarding gets the main paywall named by the
        // configured placements.
        assertEquals(FirstScreen.MainPaywall(mainPaywallPlacementId()), firstScreen(onboardingCompleted = true))

        TalneviaDeepLinkRouter.init(app, TalneviaDeepLinkConfig(ownScheme = app.getString(R.string.deep_link_scheme)))
        // Routes the scheme's "premium" link so that it waits as a pending deep link; in SOFT mode
        // that pending link sends the launch Home.
        TalneviaDeepLinkManager.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("elvizo://premium")), app)
        assertEquals(FirstScreen.Home, firstScreen(onboardingCompleted = true))
        remotePaywallMode("hard")
        // HARD mode wins over the pending link and still shows the main paywall.
        assertEquals(FirstScreen.MainPaywall("Follow_up"), firstScreen(onboardingCompleted = true))

        purchases.markPremiumActive()
        // Premium skips the paywall even in HARD mode.
        assertEquals(FirstScreen.Home, firstScreen(onboardingCompleted = true))
    }
}
