package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleRewardedAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.weldedor.android.xmediator.core.api.XMediatorAdsTest
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.internal.AdapterCreator
import com.weldedor.android.xmediator.core.internal.InitPartner
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference

/**
 * The Google networks (AdMob, Ad Manager, client bidding) loaded by name through the core's
 * registry: their formats load through the Mobile Ads stand-in (offline: a network error) and
 * report back to the core's listeners.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleAdsNetworksTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun creator(network: String): AdapterCreator =
        XMediatorComponents.networks.creator("com.drabenex.xmediator.mediation.google_ads.$network")!!

    private fun initialize(network: String) = XMediatorAdsTest.drive {
        creator(network).initialize(InitPartner(network, network, emptyMap()), app, WeakReference(activity))
    }

    /** What the core heard from an adapter: loads, show events and rewards, in order. */
    private class Heard : LoadableListener, AdapterShowListener, RewardListener {
        val events = mutableListOf<Any>()
        override fun onLoaded(creativeId: String?) { events += "loaded" }
        override fun onLoaded(info: AdapterLoadInfo) { events += "loaded" }
        override fun onFailedToLoad(adapterLoadError: AdapterLoadError) { events += adapterLoadError }
        override fun onNetworkImpression() { events += "impression" }
        override fun onNetworkImpression(info: AdapterImpressionInfo) { events += "impression" }
        override fun onShowed() { events += "showed" }
        override fun onDismissed() { events += "dismissed" }
        override fun onFailedToShow(adapterShowError: AdapterShowError) { events += adapterShowError }
        override fun onClicked() { events += "clicked" }
        override fun onEarnReward() { events += "reward" }
    }

    private fun <T : Loadable> listen(adapter: T): Heard = Heard().also {
        adapter.loadListener = it
        (adapter as? Showable)?.showListener = it
        (adapter as? Rewardable)?.rewardListener = it
    }

    private fun loadOutcome(adapter: Loadable, heard: Heard): Any {
        adapter.load()
        XMediatorAdsTest.awaitUntil { heard.events.isNotEmpty() }
        return heard.events.single()
    }

    private fun rewarded(network: String, params: Map<String, Any>) = (XMediatorAdsTest.drive {
        creator(network).createRewarded(params, app, WeakReference(activity))
    } as Either.Success<*, *>).value

    @Test
    fun googleAdsRewardedFailsOfflineAndCannotShowUnloaded() {
        val network = "XMediatorGoogleAdsMediationNetwork"
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), initialize(network))
        val adapter = rewarded(network, mapOf("ad_unit_id" to "ca-app-pub-3940256099942544/5224354917")) as GoogleRewardedAdapter
        val heard = listen(adapter)
        assertEquals(2, (loadOutcome(adapter, heard) as AdapterLoadError.RequestFailed).adapterCode)
        adapter.show(activity)
        assertEquals(AdapterShowError.ShowFailed(0, "Ad was null but not blocked"), heard.events.last())
    }

    /** An ad the SDK hands over: showing it plays its full-screen events and grants its reward. */
    private class ServedRewardedAd : RewardedAd() {
        var callback: FullScreenContentCallback? = null
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
        override fun setOnPaidEventListener(listener: OnPaidEventListener?) {}
        override fun getResponseInfo(): ResponseInfo? = null
        override fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
            callback!!.onAdShowedFullScreenContent()
            listener.onUserEarnedReward(object : RewardItem {
                override fun getAmount() = 1
                override fun getType() = "coins"
            })
            callback!!.onAdDismissedFullScreenContent()
        }
    }

    @Test
    fun googleAdsRewardedShowReportsTheRewardToTheCore() {
        val adapter = rewarded("XMediatorGoogleAdsMediationNetwork", mapOf("ad_unit_id" to "unit")) as GoogleRewardedAdapter
        val heard = listen(adapter)
        adapter.loadCallback.onAdLoaded(ServedRewardedAd())
        adapter.show(activity)
        assertEquals(listOf<Any>("loaded", "showed", "reward", "dismissed"), heard.events)
    }

    /** Each Ad Manager format is created by the network, asks the SDK and hears its network error. */
    @Test
    fun adManagerInitializesAndEachFormatFailsOffline() {
        val network = "XMediatorGoogleAdManagerMediationNetwork"
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), initialize(network))
        val params = mapOf<String, Any>("ad_unit_id" to "/6499/example/interstitial")
        val c = creator(network)
        val created = XMediatorAdsTest.drive {
            listOf(
                c.createBanner(Banner.Size.Phone, params, app, WeakReference(activity)),
                c.createInterstitial(params, app, WeakReference(activity)),
                c.createRewarded(params, app, WeakReference(activity)),
                c.createAppOpen(params, app, WeakReference(activity)),
                c.createNative(params, app, WeakReference(activity)),
            )
        }
        for (adapter in created) {
            val loadable = (adapter as Either.Success<*, *>).value as Loadable
            assertEquals(adapter.toString(), 2, (loadOutcome(loadable, listen(loadable)) as AdapterLoadError.RequestFailed).adapterCode)
        }
        assertEquals(
            Either.Error<AdapterLoadError, Unit>(AdapterLoadError.InvalidConfiguration),
            XMediatorAdsTest.drive { c.createRewarded(emptyMap(), app, WeakReference(activity)) },
        )
    }

    /** Each client bid loads its ad through the SDK (the bid's id is the ad unit); offline, the bid fails with its error. */
    @Test
    fun clientBiddingBidsLoadThroughTheSdkAndFailOffline() {
        val network = "XMediatorGoogleAdsClientBiddingNetwork"
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), initialize(network))
        val bidder = creator(network).network as ClientBidderNetwork
        val consent = ConsentConfiguration(null, null, null)
        val bids = XMediatorAdsTest.drive {
            listOf(
                bidder.createInterstitialBidderAdapter(BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "ca-app-pub-3940256099942544/1033173712"), consent)),
                bidder.createVideoBidderAdapter(BidderConfiguration(BidSlot(AdType.REWARDED, "ca-app-pub-3940256099942544/5224354917"), consent)),
                bidder.createBannerBidderAdapter(BannerBidderConfiguration(BidSlot(AdType.BANNER, "ca-app-pub-3940256099942544/6300978111"), consent, BannerSize.Phone)),
            ).map { (it as Either.Success<*, *>).value as BidderAdapter }.map { it.getBids() }
        }
        for (bid in bids) assertEquals(bid.toString(), 2, ((bid as Either.Error).error as AdapterLoadError.RequestFailed).adapterCode)
    }

    /** The core loads a won bid from its local params; without the bid's ad there is nothing to load. */
    @Test
    fun clientBiddingLoadWithoutTheBidsAdIsRefused() {
        val network = "XMediatorGoogleAdsClientBiddingNetwork"
        val refused = XMediatorAdsTest.drive {
            creator(network).createInterstitial(mapOf("google-placement-id" to "unit"), app, WeakReference(activity))
        }
        assertEquals(Either.Error<AdapterLoadError, Any>(AdapterLoadError.RequestFailed(100001)), refused)
    }

    /** The X3M testing tool opens Google's ad inspector through the adapter, which makes the emulator a test device first. */
    @Test
    fun testingToolOpensTheAdInspectorAsATestDevice() {
        TestingTool.GoogleTestingTool.open(activity)
        assertTrue(MobileAds.getRequestConfiguration().testDeviceIds.contains(AdRequest.DEVICE_ID_EMULATOR))
    }
}
