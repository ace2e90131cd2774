/*
 * Plays every role an adapter module can: mediation network, client bidder and app-event tracker.
 * The SDK creates it by class name from the init answer. Each create*Adapter call wraps the
 * instance's params in an adapter whose load ends in the companion's fill, which reports a load or
 * a failure depending on the "fill" param. The companion holds state shared by all instances and
 * all tests: the initialized flag, the interstitials still on screen, the tracked events, and the
 * last interstitial loaded. Tests use dismissAll and expireLast to drive what a real network would
 * report on its own.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterEventTracker
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import java.lang.ref.WeakReference

/**
 * A mediation network as an adapter module gives one, loaded by the SDK by class name: every ad
 * fills unless its params say "fill" = "no"; shown fullscreen ads stay open until dismissAll();
 * the app events it is given are kept.
 */
class FakeNetwork : MediationNetwork, ClientBidderNetwork, MediationAdapterEventTracker {

    /**
     * Appends to a thread-safe list so that tests can read it right after
     * XMediatorAds.eventTracker.track returns.
     */
    override fun trackEvent(event: AppEvent) {
        trackedEvents += event
    }

    /**
     * Always succeeds and sets the shared flag. Nothing shown resets the flag, so later tests see
     * true once any start has run.
     */
    override suspend fun initialize(params: Map<String, Any?>, context: Context, activity: WeakReference<Activity?>) =
        Either.Success<AdapterLoadError, Unit>(Unit).also { initialized = true }

    override suspend fun isInitialized(params: Map<String, Any?>, context: Context) =
        Either.Success<AdapterLoadError, Boolean>(initialized)

    override suspend fun createInterstitialAdapter(params: Map<String, Any>, application: Application, activity: WeakReference<Activity>) =
        Either.Success<AdapterLoadError, InterstitialAdapter>(Fullscreen(params))

    override suspend fun createRewardedAdapter(params: Map<String, Any>, application: Application, activity: WeakReference<Activity>) =
        Either.Success<AdapterLoadError, RewardedAdapter>(Reward(params))

    override suspend fun createAppOpenAdapter(params: Map<String, Any>, application: Application, activity: WeakReference<Activity>) =
        Either.Success<AdapterLoadError, AppOpenAdapter>(AppOpen(params))

    override suspend fun createBannerAdapter(size: BannerSize, params: Map<String, Any>, application: Application, activity: WeakReference<Activity>) =
        Either.Success<AdapterLoadError, BannerAdapter>(Banner(params, application))

    override suspend fun createNativeAdapter(params: Map<String, Any>, application: Application, activity: WeakReference<Activity>) =
        Either.Success<AdapterLoadError, NativeAdapter>(Native(params))

    /**
     * Every bid prices at 2.5 and echoes the slot's bid ID as the bid_id param. With the init
     * answer's bid_config, that ID is "slot-9", which the waterfall request's prebids then carry.
     */
    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration) =
        Either.Success<AdapterLoadError, BidderAdapter>(object : BidderAdapter {
            override suspend fun getBids() =
                Either.Success<AdapterLoadError, BidderAdapterResponse>(BidderAdapterResponse(2.5f, mapOf("bid_id" to configuration.bidSlot.bidID)))
        })

    /**
     * Backs interstitials. isReady reads the base class's loaded flag. Expirable lets the SDK
     * attach an expirationListener, which expireLast fires.
     */
    private open class Fullscreen(private val params: Map<String, Any>) : InterstitialAdapter(), Expirable {
        override val isReady: Boolean get() = loaded.get()
        override var expirationListener: AdapterExpirationListener? = null
        // Records itself as lastLoaded whether or not it fills. In the default waterfall both the
        // no-fill instance and fake-1 load, so expireLast targets whichever loaded last.
        override fun onLoad() = fill(params, loadListener).also { lastLoaded = this }
        // Reports the show and joins the shared open list, with no dismissal. The ad stays on
        // screen until dismissAll calls dismiss.
        override fun onShowed(activity: Activity) {
            showListener?.onShowed()
            open += this
        }
        override fun onDestroy() = Unit
        fun dismiss() = showListener?.onDismissed()
    }

    private class Reward(private val params: Map<String, Any>) : RewardedAdapter() {
        override val isReady: Boolean get() = loaded.get()
        override fun onLoad() = fill(params, loadListener)
        /**
         * Reports shown, reward and dismissed synchronously and in that order, which is the
         * sequence the rewarded test expects in its log.
         */
        override fun onShowed(activity: Activity) {
            showListener?.onShowed()
            rewardListener?.onEarnReward()
            showListener?.onDismissed()
        }
        override fun onDestroy() = Unit
    }

    private class AppOpen(private val params: Map<String, Any>) : AppOpenAdapter() {
        override val isReady: Boolean get() = loaded.get()
        override fun onLoad() = fill(params, loadListener)
        /**
         * Dismisses right after showing, so an app-open show finishes within the call.
         */
        override fun onShowed(activity: Activity) {
            showListener?.onShowed()
            showListener?.onDismissed()
        }
        override fun onDestroy() = Unit
    }

    private class Banner(private val params: Map<String, Any>, context: Context) : BannerAdapter {
        override var loadListener: LoadableListener? = null
        /**
         * The tag lets a test find this exact view inside the SDK's banner container.
         */
        override var view: View? = View(context).apply { tag = "fake-banner" }
        override var showListener: AdapterShowListener? = null
        override var networkImpressionAware: Boolean = false
        override fun load() {
            fill(params, loadListener)
            // A network that reports a click as it loads, before the SDK attaches its show listener.
            if (params["click_on_load"] == "yes") showListener?.onClicked()
        }
        override fun destroy() = Unit
    }

    /**
     * Native ads track readiness themselves. Any "fill" value other than "no", including a missing
     * one, counts as loaded.
     */
    private class Native(private val params: Map<String, Any>) : NativeAdapter {
        override var loadListener: LoadableListener? = null
        override var showListener: AdapterShowListener? = null
        private var loaded = false
        override fun isReady() = loaded
        override fun load() {
            loaded = params["fill"] != "no"
            fill(params, loadListener)
        }
        override fun destroy() = Unit
        override suspend fun render(nativeView: NativeView, clickId: String?): Either<AdapterShowError, NativeAdapterView> {
            // The fake has content for the title only.
            nativeView.title?.text = "Fake title"
            // Only TITLE_LABEL is reported as filled. For example, the components TITLE_LABEL,
            // BODY_LABEL and ICON_IMAGE_VIEW give just TITLE_LABEL, and the SDK then applies the
            // render configuration's Unavailable options to the other two.
            return Either.Success(NativeAdapterView(nativeView.root, nativeView.components() intersect setOf(NativeComponent.TITLE_LABEL)))
        }
    }

    companion object {
        var initialized = false
        /**
         * Shown interstitials waiting for dismissAll. The test's setUp clears the list so that one
         * test's undismissed ads do not carry into the next.
         */
        val open = mutableListOf<InterstitialAdapter>()
        val trackedEvents = java.util.concurrent.CopyOnWriteArrayList<AppEvent>()

        /**
         * Only Fullscreen.onLoad sets this, so expireLast reaches interstitials only. It is null
         * until the first interstitial loads, and expireLast then does nothing.
         */
        private var lastLoaded: Fullscreen? = null

        /** The last interstitial loaded expires, as a network (or the ad-quality service) reports it. */
        fun expireLast(info: AdapterExpirationInfo) = lastLoaded?.expirationListener?.onExpired(info)

        fun dismissAll() {
            // Works on a copy, so any change to open made from a dismissal callback does not
            // disturb the loop. Only Fullscreen entries have dismiss, so other entries are
            // skipped.
            open.toList().forEach { (it as? Fullscreen)?.dismiss() }
            open.clear()
        }

        /**
         * "no" gives a RequestFailed with reason "no fill". Any other value, or no value, gives
         * onLoaded with creative ID "creative-1". A null listener means neither is reported.
         */
        private fun fill(params: Map<String, Any>, listener: LoadableListener?) {
            if (params["fill"] == "no") listener?.onFailedToLoad(AdapterLoadError.RequestFailed(reason = "no fill"))
            else listener?.onLoaded(AdapterLoadInfo(creativeId = "creative-1"))
        }
    }
}
