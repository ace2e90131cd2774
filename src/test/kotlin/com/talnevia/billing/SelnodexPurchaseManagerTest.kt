/*
 * Tests SelnodexPurchaseManagerImpl over SelnodexStandIn under Robolectric in three areas: premium
 * from the configured access level, a prefetched paywall presented over an activity with its close
 * reaching a listener, and Play Store calls that cannot succeed here. SelnodexStandIn is reset
 * before each test. Each test builds its own manager through startedManager, which waits for the
 * first profile. Asynchronous results are read through await, which idles the main looper before
 * each probe, so callbacks posted to the main thread have run before anything is asserted.
 */
package com.talnevia.billing

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.ProductDetails
import com.selnodex.SelnodexStandIn
import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPeriodUnit
import com.selnodex.models.SelnodexProductSubscriptionDetails
import com.selnodex.models.SelnodexProductSubscriptionPeriod
import com.selnodex.models.SelnodexProfile
import com.selnodex.ui.SelnodexFlowView
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The purchase manager over the paywall SDK and Play Billing, neither of which can sell anything here. */
@RunWith(RobolectricTestRunner::class)
class SelnodexPurchaseManagerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The product the seeded "default" flow returns. It carries the configured default access
     * level and a one-week subscription period, and the store test uses it for the store check.
     */
    private val weekly = SelnodexPaywallProduct(
        vendorProductId = "weekly",
        localizedTitle = "Weekly",
        price = SelnodexPaywallProduct.Price(BigDecimal("4.99"), "USD", "$"),
        accessLevelId = SelnodexPurchaseConfig.DEFAULT_ACCESS_LEVEL,
        subscriptionDetails = SelnodexProductSubscriptionDetails("base", null, SelnodexProductSubscriptionPeriod(SelnodexPeriodUnit.WEEK, 1)),
    )

    @Before
    fun setUp() {
        SelnodexStandIn.reset()
    }

    /**
     * Builds a manager with a fixed SDK key, starts it on the test application and blocks until
     * the first profile arrives, failing after 5 seconds.
     */
    private fun startedManager(): SelnodexPurchaseManagerImpl {
        val manager = SelnodexPurchaseManagerImpl(SelnodexPurchaseConfig(sdkKey = "test-key"))
        manager.initSdk(app)
        runBlocking { withTimeout(5_000) { manager.awaitFirstProfile() } }
        return manager
    }

    /**
     * Idles the main looper, then calls probe and returns its first non-null value, retrying every
     * 10 ms and failing once 5 seconds have passed. A probe that returns Unit succeeds at once, so
     * await("...") { Unit } just drains the main looper one time.
     */
    private fun <T : Any> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /**
     * An access level with the given id and active flag, tied to the "weekly" product; the
     * remaining positional values are the same for every call.
     */
    private fun level(id: String, active: Boolean) =
        SelnodexProfile.AccessLevel(id, "weekly", active, false, true, false, "2024-01-01T00:00:00Z", null)

    @Test
    fun initSdkStartsUnpaidAndOnlyTheConfiguredActiveLevelMakesItPremium() {
        val manager = startedManager()
        await("the start-up entitlement") { Unit }
        assertFalse(manager.isPremiumNow())

        // Activates a level whose id differs from the configured one. The sleep and the looper
        // drain give the profile update time to arrive before premium is checked.
        SelnodexStandIn.setAccessLevel(level("pro", active = true))
        Thread.sleep(200)
        await("the profile") { Unit }
        assertFalse("a level other than the configured one grants nothing", manager.isPremiumNow())

        SelnodexStandIn.setAccessLevel(level(SelnodexPurchaseConfig.DEFAULT_ACCESS_LEVEL, active = true))
        // takeIf turns false into null, so await keeps polling until isProductPurchased becomes
        // true.
        await("premium") { manager.isProductPurchased.value.takeIf { it } }

        SelnodexStandIn.setAccessLevel(level(SelnodexPurchaseConfig.DEFAULT_ACCESS_LEVEL, active = false))
        // Deactivating the configured level must take premium away again; the negated value is
        // polled until it is true.
        await("premium to end") { (!manager.isPremiumNow()).takeIf { it } }
    }

    @Test
    fun prefetchedPaywallIsPresentedOverTheActivityAndItsCloseReachesTheListener() {
        // Seeds the "default" placement with variation "v7" so the presented paywall can be
        // recognised later through currentPaywall.
        SelnodexStandIn.putFlow(SelnodexFlow("default", "v7", vendorProductIds = listOf("weekly")), listOf(weekly))
        val manager = startedManager()
        manager.prefetchPaywall(PlacementId.Default)
        // getCachedProducts is empty until the prefetch has finished, so waiting for a non-empty
        // list waits for the prefetch.
        await("the prefetch") { manager.getCachedProducts(PlacementId.Default).takeIf { it.isNotEmpty() } }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val closed = mutableListOf<PlacementId>()
        // The test itself is passed as the listener's owner. Each placement whose paywall closes
        // is appended to closed.
        manager.setPaywallCloseListener(this) { closed += it }
        manager.loadPaywallView(PlacementId.Default, activity, "settings")
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // The paywall view is added to the activity's content frame; this picks the first
        // SelnodexFlowView among its direct children.
        val view = await("the paywall view") {
            (0 until content.childCount).map(content::getChildAt).filterIsInstance<SelnodexFlowView>().firstOrNull()
        }
        assertEquals("v7", manager.currentPaywall.value?.variationId)

        // Clicks the flow view's last child, used here as the close control. The close must then
        // reach the listener exactly once, for the Default placement.
        view.getChildAt(view.childCount - 1).performClick()
        await("the close") { closed.firstOrNull() }
        assertEquals(PlacementId.Default, closed.single())
    }

    @Test
    fun withoutPlayStorePurchaseRestoreAndStoreCheckNeverGrant() {
        val manager = startedManager()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Uses reflection to call the String constructor of ProductDetails with a JSON weekly
        // subscription, priced at 4,990,000 micros (4.99 USD) and holding one offer token "tok".
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"weekly","type":"subs","title":"Weekly","name":"Weekly","description":"",""" +
                """"subscriptionOfferDetails":[{"basePlanId":"base","offerIdToken":"tok","pricingPhases":[{"priceAmountMicros":4990000,""" +
                """"priceCurrencyCode":"USD","formattedPrice":"$4.99","billingPeriod":"P1W","recurrenceMode":1}],"offerTags":[]}]}""")
        // Wraps those details with the same offer token "tok" and the same weekly price as the
        // Selnodex product.
        val product = StoreProduct("weekly", PaywallViewEventParams.SubscriptionPeriod.WEEKLY, "$4.99", 4.99, "USD", "$4.99", null, details, "tok")

        // Without a Play Store the purchase returns Failed, restore returns false and the store
        // check returns UNAVAILABLE. After pending main-thread work has run, none of them has made
        // the user premium.
        assertTrue(runBlocking { manager.purchaseFromStore(activity, product) } is StorePurchaseResult.Failed)
        assertFalse(runBlocking { manager.restoreFromStore(setOf("weekly")) })
        assertEquals(StorePurchaseCheck.UNAVAILABLE, runBlocking { manager.grantFromStoreIfPurchased(weekly) })
        await("pending work") { Unit }
        assertFalse(manager.isPremiumNow())
    }
}
