/*
 * Runs each mediation network's adapters end to end under Robolectric. A network's AdapterCreator
 * is looked up by class name and initialized with partner params. It is then asked to create an
 * interstitial, rewarded, banner, app-open, native or bidder adapter. Suspending core calls go
 * through await, and load pumps the main looper until the adapter reports to its LoadableListener.
 * Assertions compare the Either returned by initialize and create, or the error name or adapter
 * code of the RequestFailed reported on load. Tests that change process-wide state (a system
 * property, a vendor id, CMP preferences) restore it in finally blocks.
 */
package com.drabenex.xmediator.mediation

import com.weldedor.android.xmediator.core.api.XMediatorAdsTest
import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.mediation.facebook.FacebookBannerAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SRender
import com.drabenex.xmediator.mediation.tappx.entities.Consent
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.toAdRequest
import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.google.android.gms.ads.AgeRestrictedTreatment
import com.google.android.gms.ads.MobileAds
import com.tappx.sdk.android.Tappx
import com.weldedor.android.xmediator.core.internal.AdapterCreator
import com.weldedor.android.xmediator.core.internal.InitPartner
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

/**
 * Each network is loaded by class name through the core's registry, initialized, and asked for an
 * ad; offline, a load ends in the SDK's failure, reported to the core's listener.
 */
@RunWith(RobolectricTestRunner::class)
class MediationNetworksTest {

    /**
     * Application context handed to every initialize and create call.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A real Activity; setup() takes it through its lifecycle to resumed, and each call gets it
     * wrapped in a WeakReference.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Runs a suspending call off the main thread while the main looper delivers SDK callbacks. */
    private fun <T> await(block: suspend () -> T): T = XMediatorAdsTest.drive(block)

    /**
     * The argument is the part after the mediation package, e.g.
     * "inmobi.XMediatorInmobiMediationNetwork". The !! turns a name with no registered creator
     * into a NullPointerException that fails the test.
     */
    private fun creator(network: String): AdapterCreator =
        XMediatorComponents.networks.creator("com.drabenex.xmediator.mediation.$network")!!

    /**
     * Returns the Either from initialize: Success(Unit) when the network started, otherwise Error
     * carrying an AdapterLoadError. The network string is used for both name fields of
     * InitPartner.
     */
    private fun initialize(network: String, params: Map<String, Any>) = await {
        creator(network).initialize(InitPartner(network, network, params), app, WeakReference(activity))
    }

    /** Loads the adapter and returns what it reported to the core. */
    private fun load(adapter: Any?): Any? {
        // The cast requires creation to have succeeded. An Either.Error here fails with
        // ClassCastException instead of yielding a load outcome.
        val loadable = ((adapter as Either.Success<*, *>).value as Loadable)
        // Stays null until a callback fires. Both onLoaded overloads store the same "loaded"
        // marker, and a failure stores the AdapterLoadError itself.
        var outcome: Any? = null
        loadable.loadListener = object : LoadableListener {
            override fun onLoaded(creativeId: String?) { outcome = "loaded" }
            override fun onLoaded(info: AdapterLoadInfo) { outcome = "loaded" }
            override fun onFailedToLoad(adapterLoadError: AdapterLoadError) { outcome = adapterLoadError }
        }
        loadable.load()
        // Polls for up to 10 seconds. Each pass idles the main looper so SDK callbacks posted
        // there run, then sleeps 5 ms so background SDK threads can progress. On timeout null is
        // returned, and the later cast in errorName or adapterCode fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return outcome
    }

    private fun interstitial(network: String, params: Map<String, Any>) =
        load(await { creator(network).createInterstitial(params, app, WeakReference(activity)) })

    private fun rewarded(network: String, params: Map<String, Any>) =
        load(await { creator(network).createRewarded(params, app, WeakReference(activity)) })

    private fun banner(network: String, params: Map<String, Any>) =
        load(await { creator(network).createBanner(Banner.Size.Phone, params, app, WeakReference(activity)) })

    /**
     * Both helpers cast to RequestFailed, so a "loaded" marker, a null timeout or any other error
     * kind fails the test with ClassCastException.
     */
    private fun errorName(outcome: Any?) = (outcome as AdapterLoadError.RequestFailed).errorName

    private fun adapterCode(outcome: Any?) = (outcome as AdapterLoadError.RequestFailed).adapterCode

    /**
     * Expected initialize result, compared by equals against each network's Either.
     */
    private val initialized = Either.Success<AdapterLoadError, Unit>(Unit)

    @Test
    fun inMobiInitializesAndItsInterstitialFailsOffline() {
        val network = "inmobi.XMediatorInmobiMediationNetwork"
        // An account id is enough for initialize to succeed. The interstitial load then fails, and
        // the reason is checked through errorName.
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), initialize(network, mapOf("account_id" to "4028cb8b2c3a0b45012c406824e800ba")))
        assertEquals("NETWORK_UNREACHABLE", errorName(interstitial(network, mapOf("placement_id" to "1234"))))
    }

    @Test
    fun inMobiRefusesAMissingAccount() {
        // With no account_id the network refuses at initialize with InvalidConfiguration.
        assertEquals(Either.Error<AdapterLoadError, Unit>(AdapterLoadError.InvalidConfiguration), initialize("inmobi.XMediatorInmobiMediationNetwork", emptyMap()))
    }

    @Test
    fun molocoInitializesAndItsRewardedFailsOffline() {
        val network = "moloco.XMediatorMolocoMediationNetwork"
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), initialize(network, mapOf("app_key" to "key")))
        // The rewarded is created with a unit id and a bid_adm holding an empty JSON object, and
        // its load is expected to end in AD_LOAD_FAILED.
        val outcome = rewarded(network, mapOf("adunit_id" to "unit", "bid_adm" to "{}"))
        assertEquals("AD_LOAD_FAILED", errorName(outcome))
    }

    @Test
    fun facebookRefusesChildDirectedAdsAndHasNoBidderTokenBeforeInit() {
        val network = "facebook.XMediatorFacebookMediationNetwork"
        // The child-directed flag makes creation itself return Error, so there is no adapter to
        // load. The name is read from the Either's error.
        val refused = await {
            creator(network).createInterstitial(
                mapOf("placement_id" to "123_456", "com_weldedor_xmediator_is_child_directed" to true), app, WeakReference(activity)
            )
        }
        assertEquals("coppa_not_supported", errorName((refused as Either.Error<*, *>).error))
        // Without the flag, a banner is created with the network's own banner adapter class. The
        // created value is used as the assertion message.
        val created = await { creator(network).createBanner(Banner.Size.Phone, mapOf("placement_id" to "123_456"), app, WeakReference(activity)) }
        assertTrue(created.toString(), (created as Either.Success<*, *>).value is FacebookBannerAdapter)
        // This network is never initialized in this test, so the server bidder's params come back
        // as InvalidConfiguration.
        val bidder = (creator(network).network as ServerBidderNetwork).createInterstitialServerBidderAdapter() as Either.Success
        assertEquals(Either.Error<AdapterLoadError, Unit>(AdapterLoadError.InvalidConfiguration), await { bidder.value.getServerParams() })
    }


    @Test
    fun chartboostStartsAndItsInterstitialFailsOffline() {
        val network = "chartboost.XMediatorChartboostMediationNetwork"
        // Initialization needs both an app id and a signature.
        assertEquals(initialized, initialize(network, mapOf("app_id" to "app", "app_signature" to "signature")))
        assertEquals("INTERNET_UNAVAILABLE", errorName(interstitial(network, mapOf("ad_location" to "Default"))))
    }

    @Test
    fun pangleInitializesAndItsInterstitialFailsOffline() {
        val network = "pangle.XMediatorPangleMediationNetwork"
        assertEquals(initialized, initialize(network, mapOf("app_id" to "8025677")))
        // This network's failure is checked by adapterCode, the number its SDK reported, rather
        // than by a name.
        assertEquals(-8, adapterCode(interstitial(network, mapOf("placement_id" to "980088188"))))
    }

    /** A banner won in bidding already holds its view when the core hears it loaded. */
    @Test
    fun pangleWonBannerHasItsViewWhenLoaded() {
        // The stub's bannerView is created once at construction, so the same View instance can be
        // compared by identity.
        val ad = object : PAGBannerAd() {
            override val bannerView = View(app)
            override fun setAdInteractionListener(listener: PAGBannerAdInteractionListener?) {}
            override fun destroy() {}
        }
        // The renderer wraps an ad that is already won, with no SDK request. Because no looper is
        // idled before the assertion, load() must call onLoaded synchronously.
        val render = PangleBannerC2SRender(ad)
        var seen: View? = null
        render.loadListener = object : LoadableListener {
            override fun onLoaded(creativeId: String?) { seen = render.view }
            override fun onLoaded(info: AdapterLoadInfo) { seen = render.view }
            override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {}
        }
        render.load()
        // assertSame checks the very View instance, not an equal one.
        assertSame(ad.bannerView, seen)
    }

    @Test
    fun stackInitializesAndItsBidRequestFailsOffline() {
        val network = "stack.XMediatorStackMediationNetwork"
        assertEquals(initialized, initialize(network, mapOf("seller_id" to "1")))
        // A client bidder is built for an interstitial slot with an all-null consent. Its getBids
        // is expected to fail with adapter code 100.
        val bidder = await {
            (creator(network).network as ClientBidderNetwork).createInterstitialBidderAdapter(
                BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "slot"), ConsentConfiguration(null, null, null))
            )
        } as Either.Success
        assertEquals(100, adapterCode((await { bidder.value.getBids() } as Either.Error).error))
        // Creating an interstitial with no params is refused as InvalidConfiguration before any
        // load.
        assertEquals(Either.Error<AdapterLoadError, Unit>(AdapterLoadError.InvalidConfiguration), await { creator(network).createInterstitial(emptyMap(), app, WeakReference(activity)) })
    }

    @Test
    fun unityInitializesAndItsRewardedFailsOffline() {
        val network = "unity.XMediatorUnityMediationNetwork"
        assertEquals(initialized, initialize(network, mapOf("game_id" to "14851")))
        // The rewarded load is checked by name, with NO_FILL expected.
        assertEquals("NO_FILL", errorName(rewarded(network, mapOf("placement_id" to "rewardedVideo"))))
        val bidder = (creator(network).network as ServerBidderNetwork).createVideoServerBidderAdapter() as Either.Success
        // The video server bidder's token request is expected to fail by name.
        assertEquals("TOKEN_GENERATION_FAILED", errorName((await { bidder.value.getServerParams() } as Either.Error).error))
    }

    /** A rewarded whose ad is fetched from a URL that answers an error fails its load instead of loading another ad. */
    @Test
    fun unityFailsTheLoadWhenItsAdCannotBeFetched() {
        val network = "unity.XMediatorUnityMediationNetwork"
        assertEquals(initialized, initialize(network, mapOf("game_id" to "14851")))
        // The server answers its first request with 404. start() binds a local port before url()
        // is read.
        val server = MockWebServer().apply { enqueue(MockResponse().setResponseCode(404)); start() }
        try {
            // adm_url points the ad fetch at the mock server. The expected error name carries the
            // 404 status.
            val outcome = rewarded(network, mapOf("placement_id" to "rewardedVideo", "adm_url" to server.url("/adm").toString()))
            assertEquals("ad_string_http_error_404", errorName(outcome))
        } finally {
            // Shut down in finally so a failing assertion does not leave the server bound.
            server.shutdown()
        }
    }

    @Test
    fun vungleInitializesAndItsBannerFailsOffline() {
        val network = "vungle.XMediatorVungleMediationNetwork"
        assertEquals(initialized, initialize(network, mapOf("app_id" to "5f3a")))
        // The banner is created at Banner.Size.Phone, and its failure is checked by adapter code.
        assertEquals(10020, adapterCode(banner(network, mapOf("placement_id" to "BANNER"))))
    }

    @Test
    fun yandexInitializesAndItsRewardedFailsOffline() {
        val network = "yandex.XMediatorYandexMediationNetwork"
        // This network initializes with no params at all, while a rewarded created with no params
        // is refused.
        assertEquals(initialized, initialize(network, emptyMap()))
        assertEquals(3, adapterCode(rewarded(network, mapOf("ad_unit_id" to "R-M-1"))))
        assertEquals(Either.Error<AdapterLoadError, Unit>(AdapterLoadError.InvalidConfiguration), await { creator(network).createRewarded(emptyMap(), app, WeakReference(activity)) })
    }

    @Test
    fun fyberAsksTheMarketplaceSdkWhichFailsOffline() {
        val network = "fyber.XMediatorFyberMediationNetwork"
        // Here initialize itself returns Error named FAILED. An interstitial can still be created,
        // and its load then fails with the not-initialized error.
        assertEquals("FAILED", errorName((initialize(network, mapOf("app_id" to "102960")) as Either.Error).error))
        assertEquals("SDK_NOT_INITIALIZED_OR_CONFIG_ERROR", errorName(interstitial(network, mapOf("spot_id" to "150942"))))
    }

    /** LevelPlay and ironSource share one SDK: the first network to start it owns it. */
    @Test
    fun levelPlayAndIronSourceAskTheSameSdk() {
        val levelPlay = "levelplay.XMediatorLevelPlayMediation"
        val ironSource = "ironsource.XMediatorIronSourceMediationNetwork"
        // Order matters. The first initialize returns an Initialization error, and the second
        // network's initialize with the same key then returns ReInitialization. Each network's
        // interstitial fails with its own adapter code.
        assertEquals(Either.Error<AdapterLoadError, Unit>(AdapterLoadError.Initialization), initialize(levelPlay, mapOf("app_key" to "85460dcd")))
        assertEquals(625, adapterCode(interstitial(levelPlay, mapOf("adunit_id" to "unit"))))
        assertEquals(Either.Error<AdapterLoadError, Unit>(AdapterLoadError.ReInitialization), initialize(ironSource, mapOf("app_key" to "85460dcd")))
        assertEquals(510, adapterCode(interstitial(ironSource, mapOf("instance_id" to "0"))))
    }

    @Test
    fun mintegralInitializesAndItsInterstitialFailsOffline() {
        val network = "mintegral.XMediatorMintegralMediationNetwork"
        assertEquals(initialized, initialize(network, mapOf("app_id" to "144002", "app_key" to "7cad8b70657811087aa2a5b70792e85a")))
        // Initialization succeeds, yet the interstitial server bidder still answers its params
        // request with an Initialization error.
        assertEquals(880003, adapterCode(interstitial(network, mapOf("unit_id" to "462376"))))
        val bidder = (creator(network).network as ServerBidderNetwork).createInterstitialServerBidderAdapter() as Either.Success
        assertEquals(Either.Error<AdapterLoadError, Unit>(AdapterLoadError.Initialization), await { bidder.value.getServerParams() })
    }

    @Test
    fun tappxStartsAndItsInterstitialFailsOffline() {
        val network = "tappx.XMediatorTappxMediationNetwork"
        // The Tappx SDK asks a closed port on this machine instead of its own host.
        System.setProperty("tappx.host", "http://127.0.0.1:9/ads")
        // The property is cleared in finally so later tests in the same JVM do not inherit the
        // redirected host.
        try {
            assertEquals(initialized, initialize(network, emptyMap()))
            assertEquals("NETWORK_ERROR", errorName(interstitial(network, mapOf("app_key" to "pub-1234-android-1234"))))
        } finally {
            System.clearProperty("tappx.host")
        }
    }

    @Test
    fun tappxHandsTheVendorsWithdrawnConsentToItsSdkAsWellAsAGrantedOne() {
        // The core has to be started before its CMP preferences are fetched; the test writes the
        // TC string into those preferences.
        XMediatorAdsTest.ensureStarted(activity)
        val preferences = XMediatorAdsTest.cmpPreferences()
        // The Consent fields are all null, so only the stored TC string differs between the two
        // requests.
        val params = TappxLoadParams("pub-1234-android-1234", null, false, Consent(null, null, null))
        // tcfVendorId is global state. It is saved here, set to 7 for the test and restored in
        // finally.
        val vendorId = Consent.tcfVendorId
        Consent.tcfVendorId = 7
        try {
            // TCF v2 strings (CMP 7) whose vendor consents hold vendor 7, then no vendor.
            preferences.edit().putString("IABTCF_TCString", "CO5rKAAO5rKAAAHABBENAwCAAOAAAAAAAAAAAGAIAAAAAA").commit()
            // Each toAdRequest call is expected to pass the current consent to the SDK's privacy
            // manager, which is read right after.
            params.toAdRequest(app)
            assertEquals(true, Tappx.getPrivacyManager(app)!!.hasPersonalInfoConsent())
            preferences.edit().putString("IABTCF_TCString", "CO5rKAAO5rKAAAHABBENAwCAAOAAAAAAAAAAAGAAAAAAAA").commit()
            params.toAdRequest(app)
            // A withdrawn consent must reach the SDK as false, not leave the earlier true in
            // place.
            assertEquals(false, Tappx.getPrivacyManager(app)!!.hasPersonalInfoConsent())
        } finally {
            // commit() writes synchronously, so the cleared preferences are in place before the
            // next test runs.
            preferences.edit().clear().commit()
            Consent.tcfVendorId = vendorId
        }
    }

    @Test
    fun appLovinInitializesAndItsInterstitialFailsOffline() {
        val network = "applovin.XMediatorAppLovinMediationNetwork"
        // A child-directed flag makes initialize return Error named coppa_not_supported.
        assertEquals("coppa_not_supported", errorName((initialize(network, mapOf("sdk_key" to "key", "com_weldedor_xmediator_is_child_directed" to true)) as Either.Error).error))
        // The SDK answers only for a key of its form (86 characters); offline, its loads report no network.
        assertEquals(initialized, initialize(network, mapOf("sdk_key" to "k".repeat(86))))
        // Once initialized with a well-formed key, the interstitial load fails with adapter code
        // -1009.
        assertEquals(-1009, adapterCode(interstitial(network, mapOf("zone_id" to "zone"))))
        // An interstitial with no zone_id is refused at creation as InvalidConfiguration.
        assertEquals(Either.Error<AdapterLoadError, Unit>(AdapterLoadError.InvalidConfiguration), await { creator(network).createInterstitial(emptyMap(), app, WeakReference(activity)) })
    }

    @Test
    fun googleAdsBidderHandsOverTheSdkQueryToken() {
        val network = "google_ads.XMediatorGoogleAdsMediationNetwork"
        assertEquals(initialized, initialize(network, emptyMap()))
        val bidder = (creator(network).network as ServerBidderNetwork).createInterstitialServerBidderAdapter() as Either.Success
        // The success value carries serverParams, a map read by key below.
        val params = (await { bidder.value.getServerParams() } as Either.Success).value.serverParams
        assertEquals(true, params["is_hybrid_mode"])
        // buyer_uid is Base64 without line wraps. Decoding it gives the query text whose prefix
        // and parts are checked, and that text doubles as the assertion message.
        val query = String(android.util.Base64.decode(params["buyer_uid"] as String, android.util.Base64.NO_WRAP))
        assertTrue(query, query.startsWith("format=INTERSTITIAL") && "agent=gbid_for_inhouse" in query && "query_info_type=requester_type_2" in query)
    }

    @Test
    fun googleAdsInitializesAndItsChildDirectedInterstitialFailsOffline() {
        val network = "google_ads.XMediatorGoogleAdsMediationNetwork"
        assertEquals(initialized, initialize(network, emptyMap()))
        // isInitialized answers with an Either carrying a Boolean, expected Success(true) right
        // after initialize.
        assertEquals(Either.Success<AdapterLoadError, Boolean>(true), await { creator(network).network.isInitialized(emptyMap(), app) })
        val params = mapOf("ad_unit_id" to "ca-app-pub-3940256099942544/1033173712", "com_weldedor_xmediator_is_child_directed" to true)
        val created = await { creator(network).createInterstitial(params, app, WeakReference(activity)) }
        // The created adapter's load fails with adapter code 2.
        assertEquals(2, adapterCode(load(created)))
        // Creating the child-directed interstitial changed the SDK's process-wide request
        // configuration to treat requests as for children.
        assertEquals(AgeRestrictedTreatment.CHILD, MobileAds.getRequestConfiguration().ageRestrictedTreatment)
        // Nothing was loaded, so a show reports its failure to the core instead of showing.
        val adapter = (created as Either.Success<*, *>).value as InterstitialAdapter
        var showError: AdapterShowError? = null
        adapter.showListener = object : AdapterShowListener {
            override fun onNetworkImpression() {}
            override fun onNetworkImpression(info: AdapterImpressionInfo) {}
            override fun onShowed() {}
            override fun onDismissed() {}
            override fun onFailedToShow(adapterShowError: AdapterShowError) { showError = adapterShowError }
            override fun onClicked() {}
        }
        // show on an adapter whose load failed must call onFailedToShow synchronously, with code 0
        // and that message, since nothing is idled before the check.
        adapter.show(activity)
        assertEquals(AdapterShowError.ShowFailed(0, "Ad was null but not blocked"), showError)
        assertEquals(Either.Error<AdapterLoadError, Unit>(AdapterLoadError.InvalidConfiguration), await { creator(network).createInterstitial(emptyMap(), app, WeakReference(activity)) })
    }

    @Test
    fun googleAdsAppOpenFailsOffline() {
        val network = "google_ads.XMediatorGoogleAdsMediationNetwork"
        assertEquals(initialized, initialize(network, emptyMap()))
        val params = mapOf<String, Any>("ad_unit_id" to "ca-app-pub-3940256099942544/9257395921")
        // App-open and native results go straight to load, which casts them to Loadable like the
        // other formats.
        assertEquals(2, adapterCode(load(await { creator(network).createAppOpen(params, app, WeakReference(activity)) })))
    }

    @Test
    fun googleAdsBannerFailsOffline() {
        val network = "google_ads.XMediatorGoogleAdsMediationNetwork"
        assertEquals(initialized, initialize(network, emptyMap()))
        // The banner load fails with the same adapter code 2 as the other formats of this network.
        assertEquals(2, adapterCode(banner(network, mapOf("ad_unit_id" to "ca-app-pub-3940256099942544/6300978111"))))
    }

    @Test
    fun googleAdsNativeFailsOffline() {
        val network = "google_ads.XMediatorGoogleAdsMediationNetwork"
        assertEquals(initialized, initialize(network, emptyMap()))
        val params = mapOf<String, Any>("ad_unit_id" to "ca-app-pub-3940256099942544/2247696110")
        assertEquals(2, adapterCode(load(await { creator(network).createNative(params, app, WeakReference(activity)) })))
    }
}
