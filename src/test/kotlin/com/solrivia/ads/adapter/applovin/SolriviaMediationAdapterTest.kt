/*
 * Each test gets its own MockWebServer and a Robolectric activity. The server's base URL is put
 * into the "solrivia.host" system property. The adapter is built from the AppLovin SDK instance
 * and initialized with a key padded by spaces. setUp waits until initialization reports success.
 * recorder makes listeners and parameter objects, and the tests read the method names it writes
 * into the list. params builds response parameters that answer getThirdPartyAdPlacementId with a
 * given placement. The tests then load and show ads through the adapter and assert the exact order
 * of callbacks. tearDown destroys the adapter and the SDK, clears the property and stops the
 * server, so the next test starts fresh.
 */
package com.solrivia.ads.adapter.applovin

import android.app.Activity
import android.os.Bundle
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdapter.InitializationStatus
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk
import com.solrivia.mobile.InitParams
import com.solrivia.mobile.InitParamsHolder
import com.solrivia.mobile.SdkPlugin
import com.solrivia.mobile.SolriviaMobile
import com.solrivia.mobile.awaitUntil
import com.solrivia.mobile.bannerads.BannerView
import com.solrivia.mobile.recorder
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The MAX custom network as AppLovin drives it: built with the AppLovin SDK, initialized with the
 * params the app set, then asked to load and show. Under Robolectric the JS sandbox is missing, so
 * the SDK runs on its fallback engine, which answers every script with an empty object: a load
 * wins a bid with no scenes and the creative is reported bad (loaded, shown, closed).
 */
@RunWith(RobolectricTestRunner::class)
class SolriviaMediationAdapterTest {
    /**
     * A new server per test, since JUnit builds a fresh instance of this class for every test.
     */
    private val server = MockWebServer()
    private lateinit var activity: Activity
    private lateinit var adapter: SolriviaMediationAdapter

    @Before
    fun setUp() {
        server.start()
        System.setProperty("solrivia.host", server.url("/").toString())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The padding is deliberate: the test below expects the stored key trimmed to "app-key".
        SolriviaMediationAdapter.setInitParams(InitParams("  app-key "))
        adapter = SolriviaMediationAdapter(AppLovinSdk.getInstance(activity))
        var status: InitializationStatus? = null
        // The completion callback records the status, and awaitUntil polls until it arrives.
        adapter.initialize(recorder(MaxAdapterInitializationParameters::class.java, mutableListOf()), activity) { s, _ -> status = s }
        awaitUntil { status != null }
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, status)
    }

    @After
    fun tearDown() {
        adapter.onDestroy()
        SolriviaMobile.onDestroy()
        System.clearProperty("solrivia.host")
        server.shutdown()
    }

    private fun params(placement: String) = recorder(
        MaxAdapterResponseParameters::class.java, mutableListOf(), mapOf("getThirdPartyAdPlacementId" to placement),
    )

    @Test
    fun initializeStartsTheSdkWithTheTrimmedKeyUnderAppLovin() {
        assertTrue(SolriviaMobile.isInitialized())
        assertEquals("app-key", InitParamsHolder.params?.key)
        assertEquals(SdkPlugin.APPLOVIN, InitParamsHolder.sdkPlugin)
        // A key that is only blanks is rejected.
        assertThrows(IllegalArgumentException::class.java) { SolriviaMediationAdapter.setInitParams(InitParams("   ")) }
    }

    @Test
    fun bannerLoadHandsTheBannerViewToMax() {
        var loaded: Any? = null
        var extras: Bundle? = null
        // Every callback goes to the recorder except onAdViewAdLoaded, which captures the view and
        // its extras.
        val listener = object : MaxAdViewAdapterListener by recorder(MaxAdViewAdapterListener::class.java, mutableListOf()) {
            override fun onAdViewAdLoaded(view: android.view.View, info: Bundle?) {
                loaded = view
                extras = info
            }
        }
        adapter.loadAdViewAd(params("banner-1"), MaxAdFormat.BANNER, activity, listener)
        awaitUntil { loaded != null }
        assertTrue(loaded is BannerView)
        // The placement id from the parameters comes back in the load extras.
        assertEquals("banner-1", extras?.getString("placement_id"))
    }

    @Test
    fun interstitialShowsOnlyAfterALoad() {
        val calls = mutableListOf<String>()
        val listener = recorder(MaxInterstitialAdapterListener::class.java, calls)
        // Showing before any load must fail with AD_NOT_READY.
        var notReady: MaxAdapterError? = null
        // displayFailed is overridden, so this failed show writes nothing into calls, and the list
        // later holds only the three callbacks from the real load and show.
        adapter.showInterstitialAd(params("inter-1"), activity, object : MaxInterstitialAdapterListener by listener {
            override fun onInterstitialAdDisplayFailed(error: MaxAdapterError) {
                notReady = error
            }
        })
        awaitUntil { notReady != null }
        assertEquals(MaxAdapterError.AD_NOT_READY.code, notReady?.code)

        adapter.loadInterstitialAd(params("inter-1"), activity, listener)
        awaitUntil { "onInterstitialAdLoaded" in calls }
        adapter.showInterstitialAd(params("inter-1"), activity, listener)
        awaitUntil { "onInterstitialAdHidden" in calls }
        // The bad creative still reports loaded, displayed and hidden, in that order.
        assertEquals(listOf("onInterstitialAdLoaded", "onInterstitialAdDisplayed", "onInterstitialAdHidden"), calls)
    }

    @Test
    fun rewardedShowRewardsTheUserWhenTheAdCloses() {
        val calls = mutableListOf<String>()
        val listener = recorder(MaxRewardedAdapterListener::class.java, calls)
        adapter.loadRewardedAd(params("rewarded-1"), activity, listener)
        awaitUntil { "onRewardedAdLoaded" in calls }
        adapter.showRewardedAd(params("rewarded-1"), activity, listener)
        awaitUntil { "onRewardedAdHidden" in calls }
        // The reward arrives after display and before the ad is hidden.
        assertEquals(listOf("onRewardedAdLoaded", "onRewardedAdDisplayed", "onUserRewarded", "onRewardedAdHidden"), calls)
    }
}
