/*
 * Drives the AppLovin MAX adapters end to end under Robolectric. Each test looks up a network's
 * AdapterCreator by class name in the core registry and starts it with a fixed sdk_key. It then
 * creates format or bidder adapters and reads what they report to a LoadableListener or
 * AdapterShowListener. Suspend calls block through XMediatorAdsTest.drive, and load pumps the main
 * looper until an SDK callback lands. A reset hook clears AppLovinInitializer's stored start
 * parameters around every test, so no test depends on which test started the SDK first.
 */
package com.drabenex.xmediator.mediation.applovin

import com.weldedor.android.xmediator.core.api.XMediatorAdsTest
import android.app.Activity
import android.app.Application
import android.os.Looper
import com.applovin.mediation.MaxAd
import androidx.test.core.app.ApplicationProvider
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.mediation.applovin.internal.AdResultCallback
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBidderAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.BannerAdLoader
import com.drabenex.xmediator.mediation.applovin.internal.LogTags
import com.drabenex.xmediator.mediation.applovin.internal.MaxBanner
import com.drabenex.xmediator.mediation.applovin.internal.MaxBidSuccess
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInterstitialAd
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.weldedor.android.xmediator.core.internal.AdapterCreator
import com.weldedor.android.xmediator.core.internal.InitPartner
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy

/**
 * The MAX networks (bidding and postbid) are loaded by class name through the core's registry and
 * initialized; offline, the SDK answers every request with its no-network error (-1009).
 */
@RunWith(RobolectricTestRunner::class)
class MaxMediationNetworkTest {

    /**
     * The activity is taken through create, start and resume by setup(), and it is only ever
     * handed to adapters inside a WeakReference.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Every suspend creator, initializer and bidder call in this class passes through here, so
     * test bodies stay plain blocking code.
     */
    private fun <T> await(block: suspend () -> T): T = XMediatorAdsTest.drive(block)

    /**
     * The !! turns a network name missing from the registry into an immediate exception instead of
     * a null creator.
     */
    private fun creator(network: String): AdapterCreator =
        XMediatorComponents.networks.creator("com.drabenex.xmediator.mediation.applovin.$network")!!

    /**
     * Expects an Either.Success holding a Loadable; any other shape fails the cast. Returns
     * whichever listener callback stored a value first, or null if none arrives within 10 seconds.
     */
    private fun load(adapter: Any?): Any? {
        val loadable = ((adapter as Either.Success<*, *>).value as Loadable)
        var outcome: Any? = null
        // The creativeId overload stores the string "loaded", while the info overload stores the
        // AdapterLoadInfo itself so a test can compare its creative and network names.
        loadable.loadListener = object : LoadableListener {
            override fun onLoaded(creativeId: String?) { outcome = "loaded" }
            override fun onLoaded(info: AdapterLoadInfo) { outcome = info }
            override fun onFailedToLoad(adapterLoadError: AdapterLoadError) { outcome = adapterLoadError }
        }
        // The listener is installed before load() so that a callback fired during load() itself is
        // still recorded.
        loadable.load()
        // Polls against a 10-second wall-clock deadline. Each pass idles the Robolectric main
        // looper so posted SDK callbacks run, then sleeps 5 ms so background SDK work can
        // progress.
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return outcome
    }

    /**
     * An sdk_key of 86 repeated characters, shared by every start in this class; the
     * child-directed test adds one extra entry on top of it.
     */
    private val key = mapOf("sdk_key" to "k".repeat(86))

    /** The SDK keeps the first start's key and mediation name for the process; each test starts afresh. */
    @Before
    @After
    fun forgetTheSdkStart() {
        // currentParams is private, so reflection opens it. The receiver passed to set is
        // AppLovinInitializer itself, because as a Kotlin object its field lives on the single
        // instance. Running before and after each test means even a failing test leaves nothing
        // behind.
        AppLovinInitializer::class.java.getDeclaredField("currentParams").apply { isAccessible = true }.set(AppLovinInitializer, null)
    }

    /**
     * Uses the network name as both InitPartner ids and returns the Either from initialize, which
     * tests compare with Success(Unit).
     */
    private fun initialize(network: String) =
        await { creator(network).initialize(InitPartner(network, network, key), app, WeakReference(activity)) }

    /**
     * Casts a listener outcome to RequestFailed; a null outcome from a timed-out load, or any
     * other error type, fails the test with an exception here.
     */
    private fun adapterCode(outcome: Any?) = (outcome as AdapterLoadError.RequestFailed).adapterCode

    /** A MAX ad as the SDK hands it over: a network, a creative and its revenue. */
    private fun maxAd(revenue: Double) = Proxy.newProxyInstance(MaxAd::class.java.classLoader, arrayOf(MaxAd::class.java)) { _, method, _ ->
        when (method.name) {
            "getRevenue" -> revenue
            "getNetworkName" -> "net"
            "getCreativeId" -> "creative"
            else -> null
        }
    } as MaxAd

    @Test
    fun maxInitializesAndItsClientBidderAsksTheSdkForABid() {
        val max = creator("XMediatorMaxMediationNetwork")
        // The first start adds the child-directed flag and must come back as an Either.Error named
        // coppa_not_supported. The plain start right after it still succeeds with the same
        // creator.
        val childDirected = await {
            max.initialize(InitPartner("max", "max", key + ("com_weldedor_xmediator_is_child_directed" to true)), app, WeakReference(activity))
        }
        assertEquals("coppa_not_supported", ((childDirected as Either.Error).error as AdapterLoadError.RequestFailed).errorName)
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), initialize("XMediatorMaxMediationNetwork"))
        // The bidder comes from the started creator's network, cast to ClientBidderNetwork. The
        // BidSlot names the ad unit, and consent is all null.
        val bidder = await {
            (max.network as ClientBidderNetwork).createInterstitialBidderAdapter(
                BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "unit"), ConsentConfiguration(null, null, null))
            )
        } as Either.Success
        // getBids asks the SDK directly, so offline the Either.Error carries the SDK's own adapter
        // code.
        assertEquals(-1009, adapterCode((await { bidder.value.getBids() } as Either.Error).error))
        // Without the winning bid's loaded ad there is nothing to serve.
        assertEquals(Either.Error<AdapterLoadError, Unit>(AdapterLoadError.InvalidConfiguration), await { max.createInterstitial(emptyMap(), app, WeakReference(activity)) })
    }

    @Test
    fun maxBidCarriesThePriceAndTheLoadedAdForTheWinner() {
        // This callback answers at once with a 2.5 bid from "net", so getBids needs neither the
        // SDK nor a started network.
        val loaded = object : AdResultCallback {
            override suspend fun handle() = Either.Success<AdapterLoadError, MaxBidSuccess>(MaxBidSuccess(2.5f, "net", "creative"))
        }
        // The bid's ecpm is the callback's price. The callback object itself goes into localParams
        // under cached_ad, for the core to hand back when the winner loads, and the winning
        // network name goes into serverParams as winner_partner_id.
        val bid = (await { AppLovinBidderAdapter(loaded, BidSlot(AdType.BANNER, "unit")).getBids() } as Either.Success).value
        assertEquals(2.5f, bid.ecpm)
        assertEquals(mapOf("cached_ad" to loaded), bid.localParams)
        assertEquals(mapOf("winner_partner_id" to "net"), bid.serverParams)
    }

    @Test
    fun maxServesTheBannerItsBidLoaded() {
        initialize("XMediatorMaxMediationNetwork")
        val loader = BannerAdLoader(MaxBanner("unit", null, BannerSize.Phone, LogTags.MAX_TAG, emptyMap(), false, true, false, app, emptyMap()))
        // loadedAd is set by hand, so the loader already holds a result before any request is
        // made.
        loader.loadedAd = MaxBidSuccess(2.5f, "net", "creative")
        // Passing the loader as cached_ad lets createBanner serve what it holds. load therefore
        // reports AdapterLoadInfo built from that result's creative and network names instead of
        // going to the SDK.
        val info = load(await { creator("XMediatorMaxMediationNetwork").createBanner(Banner.Size.Phone, mapOf("cached_ad" to loader), app, WeakReference(activity)) })
        assertEquals(AdapterLoadInfo("creative", "net"), info)
    }

    @Test
    fun postbidFormatsLoadThroughTheSdkAndReportItsFailure() {
        val network = "XMediatorMaxPostbidMediationNetwork"
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), initialize(network))
        val creator = creator(network)
        // Every postbid format reads its ad unit from adunit_id.
        val params = mapOf<String, Any>("adunit_id" to "unit")
        assertEquals(-1009, adapterCode(load(await { creator.createInterstitial(params, app, WeakReference(activity)) })))
        assertEquals(-1009, adapterCode(load(await { creator.createRewarded(params, app, WeakReference(activity)) })))
        assertEquals(-1009, adapterCode(load(await { creator.createBanner(Banner.Size.Phone, params, app, WeakReference(activity)) })))
        assertEquals(-1009, adapterCode(load(await { creator.createAppOpen(params, app, WeakReference(activity)) })))
        assertEquals(-1009, adapterCode(load(await { creator.createNative(params, app, WeakReference(activity)) })))
        // Without adunit_id, creation itself is refused with InvalidConfiguration, before any
        // adapter exists to load.
        assertEquals(Either.Error<AdapterLoadError, Unit>(AdapterLoadError.InvalidConfiguration), await { creator.createBanner(Banner.Size.Phone, emptyMap(), app, WeakReference(activity)) })
    }

    @Test
    fun postbidLoadsOneRewardedAdPerAdUnitAtATime() {
        initialize("XMediatorMaxPostbidMediationNetwork")
        val creator = creator("XMediatorMaxPostbidMediationNetwork")
        val params = mapOf<String, Any>("adunit_id" to "rewarded-unit")
        // Both adapters share one adunit_id. Once first has started loading, second's load fails
        // with ALREADY_LOADED. first is destroyed only after that assertion.
        val first = (await { creator.createRewarded(params, app, WeakReference(activity)) } as Either.Success<*, *>).value as Loadable
        val second = await { creator.createRewarded(params, app, WeakReference(activity)) }
        first.load()
        assertEquals("ALREADY_LOADED", (load(second) as AdapterLoadError.RequestFailed).errorName)
        first.destroy()
    }

    @Test
    fun postbidHandsAPendingApsBidToOneAd() {
        initialize("XMediatorMaxPostbidMediationNetwork")
        // The APS response stored for "slot" is taken when an interstitial is created with a
        // matching aps_slot_id, so popping it afterwards finds nothing.
        MaxMediationAPS.setAdResponse("slot", "bid")
        await { creator("XMediatorMaxPostbidMediationNetwork").createInterstitial(mapOf("adunit_id" to "unit", "aps_slot_id" to "slot"), app, WeakReference(activity)) }
        assertNull(MaxMediationAPS.popResponseFor("slot"))
    }

    @Test
    fun maxInterstitialReportsItsShowToTheCore() {
        val events = mutableListOf<Any>()
        val ad = ApplovinInterstitialAd("unit", LogTags.MAX_POB_TAG, emptyMap(), false, emptyMap(), app)
        ad.showListener = object : AdapterShowListener {
            override fun onNetworkImpression() {}
            override fun onNetworkImpression(info: AdapterImpressionInfo) { events += info.ecpm!! }
            override fun onShowed() { events += "showed" }
            override fun onDismissed() { events += "dismissed" }
            override fun onFailedToShow(adapterShowError: AdapterShowError) { events += adapterShowError }
            override fun onClicked() { events += "clicked" }
        }
        // Never loaded: AdQuality has nothing to allow, so the show is refused.
        ad.show(activity)
        // AdEventListener is an inner class built from this ad, so its callbacks report to this
        // ad's showListener.
        val listener = ad.AdEventListener()
        listener.onAdDisplayed(maxAd(0.0025))
        listener.onAdRevenuePaid(maxAd(0.0025))
        listener.onAdClicked(maxAd(0.0025))
        listener.onAdHidden(maxAd(0.0025))
        // Each SDK callback maps to one event in order: displayed becomes showed, revenue paid
        // becomes the impression's ecpm (0.0025 × 1000 = 2.5 as a Float), then clicked, then
        // hidden becomes dismissed.
        assertEquals(listOf(AdapterShowError.Blocked("Blocked by AdQuality"), "showed", 2.5f, "clicked", "dismissed"), events)
    }
}
