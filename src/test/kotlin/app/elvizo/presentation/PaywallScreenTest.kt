/*
 * Runs on the real ElviZoApp, so Koin and SelnodexPurchaseManager come from the app's own start.
 * showSdkPaywall puts a one-product flow into SelnodexStandIn, initializes the manager again with
 * a stored key, waits for the first profile, and pushes PaywallScreen over home. Each test then
 * taps the product and checks that PremiumState stays off and the paywall stays on top. Teardown
 * resets SelnodexStandIn before stopping Koin, so a flow or purchaseAnswer set here reaches no
 * later test.
 */
package app.elvizo.presentation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.paywall.PremiumState
import app.paywall.PromoPlacement
import app.ui.UiHost
import com.selnodex.SelnodexStandIn
import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPeriodUnit
import com.selnodex.models.SelnodexProductSubscriptionDetails
import com.selnodex.models.SelnodexProductSubscriptionPeriod
import com.selnodex.models.SelnodexPurchaseResult
import com.talnevia.billing.SelnodexPurchaseConfig
import com.talnevia.billing.SelnodexPurchaseManager
import com.talnevia.billing.SelnodexSdkKeyStore
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import com.elbeno.elvizo.ElviZoApp
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** The in-app paywall (on the app as it starts): the SDK's flow for the placement; a purchase there stays unpaid, a pending one too; its close goes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElviZoApp::class)
class PaywallScreenTest {
    @After
    fun stop() {
        SelnodexStandIn.reset()
        UiHost.stopAppKoin()
    }

    /** The SDK paywall of a promo placement over home, on the app started again with an SDK key. */
    private fun showSdkPaywall(): UiHost {
        // The flow's only product; its localizedTitle "Weekly plan" is the text the tests wait for
        // and tap.
        val weekly = SelnodexPaywallProduct(
            vendorProductId = "weekly",
            localizedTitle = "Weekly plan",
            price = SelnodexPaywallProduct.Price(BigDecimal("4.99"), "USD", "$"),
            accessLevelId = SelnodexPurchaseConfig.DEFAULT_ACCESS_LEVEL,
            subscriptionDetails = SelnodexProductSubscriptionDetails("base", null, SelnodexProductSubscriptionPeriod(SelnodexPeriodUnit.WEEK, 1)),
        )
        // The flow lists "weekly" among its vendorProductIds, matching the product's
        // vendorProductId, so the placement "paywall_test" resolves to this product.
        SelnodexStandIn.putFlow(SelnodexFlow("paywall_test", "v1", vendorProductIds = listOf("weekly")), listOf(weekly))
        // Taken from the Koin graph ElviZoApp started, so the screens shown later use this same
        // manager.
        val manager = GlobalContext.get().get<SelnodexPurchaseManager>()
        // The app started with no SDK key (it comes with the Talnevia config, not fetched here): it is
        // started again as a later launch is, with the key an earlier one stored.
        val app = ApplicationProvider.getApplicationContext<Application>()
        SelnodexSdkKeyStore.save(app, "test-key")
        manager.initSdk(app)
        // The wait is capped at five seconds: if no profile arrives, withTimeout throws and the
        // test fails instead of hanging.
        runBlocking { withTimeout(5_000) { manager.awaitFirstProfile() } }

        val ui = UiHost.show(HomeScreen())
        // Pushed on home's navigator rather than shown alone, so a close has home to go back to.
        ui.navigator.push(PaywallScreen(PromoPlacement("paywall_test")))
        // Polled instead of asserted once, because the SDK paywall's content is only composed
        // after the flow is read.
        ui.waitUntil("the SDK paywall") { ui.shows("Weekly plan") }
        return ui
    }

    @Test
    fun sdkPaywallPurchaseStaysUnpaidAndCloseGoesBack() {
        val ui = showSdkPaywall()
        ui.click("Weekly plan")
        // Idles so the purchase result reaches PremiumState before it is read.
        ui.idle()
        assertFalse(PremiumState.isPremium())
        assertTrue(ui.top.toString(), ui.top is PaywallScreen)

        ui.click("Close")
        // Polled, since going back runs over several looper rounds before home is on top.
        ui.waitUntil("the close") { ui.top is HomeScreen }
    }

    @Test
    fun pendingPurchaseLeavesPremiumOff() {
        val ui = showSdkPaywall()
        // The store takes the purchase but the payment is still pending: nothing is paid yet.
        SelnodexStandIn.purchaseAnswer = SelnodexPurchaseResult.Pending
        ui.click("Weekly plan")
        ui.idle()
        assertFalse(PremiumState.isPremium())
        assertTrue(ui.top.toString(), ui.top is PaywallScreen)
    }
}
