/*
 * Adapts one MAX rewarded ad unit to the mediation core's load, show, reward and expiration
 * contracts. initAndLoad must run first. It refuses the load when a live wrapper for the same ad
 * unit is still in the shared, weakly referenced registry. Otherwise it registers itself, builds
 * the MaxRewardedAd, routes its callbacks through an AdQuality monitor and loads. The private
 * MaxListenerAdapter turns SDK events into calls on the LoadCallback, showListener or
 * rewardListener, and turns AdQuality blocks into ExpirationNotifier events. Load failure,
 * rejection for lacking a waterfall, dismissal, display failure and destroy all call evict on the
 * registry for this ad unit.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import android.content.Context
import java.lang.ref.WeakReference
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.HashMap

/**
 * Wrapper for MaxRewardedAd that loads and shows a rewarded ad for a single ad unit.
 * Implements Showable, Loadable, Rewardable, ShowableFromAdSpace and Expirable.
 */
class RewardedAdWrapper(
    private val adUnitId: String,
    private val category: Category,
    private val localExtraParams: Map<String, Any?>,
    private val disableAutoRetries: Boolean,
    private val loadExtraParams: Map<String, String>,
    private val context: Context,
) : Showable, Loadable, Rewardable, ShowableFromAdSpace, Expirable {

    /**
     * Null until initAndLoad runs and again after destroy. Every use goes through ?., so loads and
     * shows outside that window do nothing, and isReady reports false.
     */
    var rewardedAd: MaxRewardedAd? = null
        private set

    override var loadListener: LoadableListener? = null
    /**
     * Set by initAndLoad and cleared by destroy; load callbacks that arrive after destroy reach no
     * one.
     */
    private var adListener: LoadCallback? = null
    /**
     * Created on each initAndLoad. showAd treats a null monitor as blocked, because null == true
     * evaluates to false.
     */
    private var adQualityMonitor: AdQualityAdMonitor? = null
    /**
     * Holds an AdQuality block that arrives before expirationListener is assigned, so that block
     * is not lost.
     */
    internal val expirationNotifier = ExpirationNotifier()

    override var showListener: AdapterShowListener? = null
    override var rewardListener: RewardListener? = null

    companion object {
        /**
         * Shared by all wrappers. Each ad unit id maps to a WeakReference, so once a wrapper is no
         * longer referenced elsewhere, its entry reads back as null and stops blocking a new load.
         */
        private val registry = WeakInstanceCache<RewardedAdWrapper>()
    }

    /**
     * For ad unit abc this yields "Bid id:  abc ad type: Rewarded", keeping the two spaces. showAd
     * builds its inspector log tag from this text.
     */
    fun describe(): String =
        "Bid id:  %s ad type: %s".format(adUnitId, "Rewarded")

    override fun show(activity: Activity) {
        showAd(activity, null)
    }

    override fun show(activity: Activity, adSpace: String) {
        showAd(activity, adSpace)
    }

    /**
     * Callback interface for ad load events
     */
    interface LoadCallback {
        fun onLoaded(ad: MaxAd)
        /**
         * Also called for a rejected duplicate load and for an ad flagged by isWithoutWaterfall,
         * not only for SDK failures.
         */
        fun onLoadFailed(error: AdapterLoadError.RequestFailed)
    }

    /**
     * Reads return the notifier's current target. Writes go through setDelegate, so an expiration
     * received earlier is delivered as soon as a non-null listener is set.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = expirationNotifier.listener
        set(value) {
            expirationNotifier.setDelegate(value)
        }

    /**
     * Initialize and start loading the ad
     */
    fun initAndLoad(listener: LoadCallback) {
        // Stored before the duplicate check, so even a rejected call leaves this callback in
        // place.
        this.adListener = listener

        // Reject the load if a live instance is already registered for this ad unit
        val weakParent = registry.instances[adUnitId]
        // get() returns null both when nothing was registered and when the earlier wrapper has
        // been garbage collected; in either case the load goes ahead.
        val existingAdapter = weakParent?.get()

        if (existingAdapter != null) {
            XMediatorLogger.error(category) { "Ad already loaded for adUnitId $adUnitId" }
            // The error has a null code and the message ALREADY_LOADED. No SDK object is created,
            // so rewardedAd keeps its previous value.
            listener.onLoadFailed(AdapterLoadError.RequestFailed(null, "ALREADY_LOADED"))
            return
        }

        XMediatorLogger.debug(LogTags.MAX_TAG) { "Starting rewarded ad load for $adUnitId" }

        // Register this instance
        registry.instances[adUnitId] = WeakReference(this)

        // One object acts as the ad listener, the revenue listener and the AdQuality monitor
        // listener, so all callbacks share this wrapper's state.
        val listenerAdapter = MaxListenerAdapter()

        // Create and configure the ad
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, context).apply {
            // The monitor must exist before setListener below, because the listener installed on
            // the SDK is the one its start call returns.
            adQualityMonitor = AdQualityServiceProvider.service.monitor(
                AdQualityAdInfo(this, adUnitId, AdType.REWARDED, AdQualityMediation.MAX)
            )
            // The adapter is passed twice, once for each listener role it implements. Whatever
            // start returns is cast to MaxRewardedAdListener and installed on the SDK in place of
            // the adapter.
            setListener(adQualityMonitor?.start(listenerAdapter, listenerAdapter) as MaxRewardedAdListener)
            // Revenue callbacks are registered directly on the adapter, without the monitor.
            setRevenueListener(listenerAdapter)

            // The flag is set only when true; false leaves the SDK default.
            if (disableAutoRetries) {
                XMediatorLogger.debug(category) { "disable auto retries" }
                setExtraParameter("disable_auto_retries", "true")
            }

            // These are applied after the retry flag, so a disable_auto_retries key in
            // loadExtraParams is set last.
            loadExtraParams.forEach { (key, value) ->
                setExtraParameter(key, value)
            }
        }

        // load() is also the Loadable entry point, so a later reload reuses the ad object and the
        // parameters configured here.
        load()
    }

    /**
     * Load the ad with configured parameters
     */
    override fun load() {
        // Local extras are reapplied on every load call, including reloads, and null values are
        // passed through as they are.
        localExtraParams.forEach { (key, value) ->
            rewardedAd?.setLocalExtraParameter(key, value)
        }
        // The outcome arrives later, through onAdLoaded or onAdLoadFailed.
        rewardedAd?.loadAd()
    }

    /**
     * Show the ad unless AdQuality blocks it
     */
    private fun showAd(activity: Activity, adSpace: String?) {
        // Showing goes ahead only on an explicit true from the monitor. A null monitor, before
        // initAndLoad or after destroy, reports Blocked.
        val canShow = adQualityMonitor?.canShow() == true
        if (!canShow) {
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"))
            return
        }

        // When the creative JSON flag is on, the inspector is initialised before each show. It is
        // reset in destroy, onAdHidden and onAdDisplayFailed.
        if (InitFlags.creativeJsonEnabled) {
            val tag = "${describe()} ButtonDetect"
            MaxAdInspector.init(
                application = activity.application,
                category = category,
                logTag = tag,
                enableHtmlLogging = InitFlags.logHtmlEnabled
            ) {
                XMediatorLogger.debug(category) { tag }
            }
        }
        // A non-null ad space selects the placement overload, used by show(activity, adSpace). show(activity) passes
        // null.
        if (adSpace != null) {
            rewardedAd?.showAd(adSpace, activity)
        } else {
            rewardedAd?.showAd(activity)
        }
    }

    /**
     * Destroy the ad and unregister from registry
     */
    override fun destroy() {
        if (InitFlags.creativeJsonEnabled) {
            MaxAdInspector.reset()
        }
        registry.evict(adUnitId, this)
        adListener = null
        // Detaches the external listener. An expiration that arrives afterwards is held in the
        // notifier instead of delivered.
        expirationNotifier.setDelegate(null)
        adQualityMonitor = null
        // Once the reference is dropped, isReady is false and load and show do nothing.
        rewardedAd = null
    }

    /**
     * Check if ad is ready to be shown
     */
    override val isReady: Boolean get() = rewardedAd?.isReady ?: false

    /**
     * Inner listener adapter for MaxRewardedAd events
     */
    private inner class MaxListenerAdapter :
        MaxRewardedAdListener,
        MaxAdRevenueListener,
        AdQualityAdMonitorListener {

        override fun onAdLoaded(ad: MaxAd) {
            // An ad flagged this way is reported as a failure with code 100301 and message
            // invalid_ad, and the registry is evicted just as for an SDK load failure.
            if (ad.isWithoutWaterfall()) {
                XMediatorLogger.error(category) { "Failed to load ad for adUnitId $adUnitId: without_waterfall" }
                registry.evict(adUnitId, this@RewardedAdWrapper)
                adListener?.onLoadFailed(AdapterLoadError.RequestFailed(100301, "invalid_ad"))
                return
            }

            XMediatorLogger.info(category) { "Ad loaded successfully for adUnitId: $adUnitId" }
            XMediatorLogger.info(LogTags.MAX_W_TAG) { "$ad WATERFALL : ${ad.waterfall}" }
            adListener?.onLoaded(ad)
        }

        override fun onAdLoadFailed(ad: String, error: MaxError) {
            XMediatorLogger.info(category) {
                "Failed to load ad for adUnitId $adUnitId code:${error.code} message:${error.message}"
            }
            XMediatorLogger.info(LogTags.MAX_W_TAG) { "$error WATERFALL : ${error.waterfall}" }
            registry.evict(adUnitId, this@RewardedAdWrapper)
            // The mediated network's own error message is passed along with the MAX code and
            // message.
            adListener?.onLoadFailed(
                AdapterLoadError.RequestFailed(
                    error.code,
                    error.message,
                    error.mediatedNetworkErrorMessage
                )
            )
        }

        override fun onAdDisplayed(ad: MaxAd) {
            XMediatorLogger.debug(category) { "Ad displayed for adUnitId: $adUnitId" }
            showListener?.onShowed()
        }

        /**
         * Dismissal resets the inspector and evicts the registry before calling onDismissed. The
         * other fields stay set until destroy.
         */
        override fun onAdHidden(ad: MaxAd) {
            XMediatorLogger.debug(category) { "Ad hidden for adUnitId: $adUnitId" }
            if (InitFlags.creativeJsonEnabled) {
                MaxAdInspector.reset()
            }
            registry.evict(adUnitId, this@RewardedAdWrapper)
            showListener?.onDismissed()
        }

        override fun onAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { "Ad clicked for adUnitId $adUnitId" }
            showListener?.onClicked()
        }

        /**
         * Only the fact of the reward is forwarded; the MaxReward contents are not passed on.
         */
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            XMediatorLogger.debug(category) { "Reward earned for adUnitId: $adUnitId" }
            rewardListener?.onEarnReward()
        }

        /**
         * Does the same cleanup as onAdHidden, then reports ShowFailed with the MAX code and
         * message.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            XMediatorLogger.error(category) { "Ad show failed for adUnitId $adUnitId: ${error.message}" }
            if (InitFlags.creativeJsonEnabled) {
                MaxAdInspector.reset()
            }
            registry.evict(adUnitId, this@RewardedAdWrapper)
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    error.code,
                    error.message
                )
            )
        }

        /**
         * The impression is built from the ad. With the creative JSON flag off it is forwarded
         * unchanged; with it on, creative_type is added first.
         */
        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { "onAdRevenuePaid $ad" }
            val adapterImpressionInfo = ad.toImpressionInfo()
            if (InitFlags.creativeJsonEnabled.not()) {
                showListener?.onNetworkImpression(adapterImpressionInfo)
            } else {
                // Copying leaves the original extras map untouched, and the ecpm is carried over
                // unchanged.
                val newExtras = HashMap<String, Any>(adapterImpressionInfo.extras)
                // CTA gives cta and NEXT gives nxt; any other value gives unk.
                newExtras["creative_type"] = when ( ConsentHolder.creativeType) {
                    CreativeType.CTA -> "cta"
                    CreativeType.NEXT -> "nxt"
                    else -> "unk"
                }

                XMediatorLogger.debug(category) { "add cta metadata $newExtras" }
                showListener?.onNetworkImpression(
                    AdapterImpressionInfo(
                        adapterImpressionInfo.ecpm,
                        newExtras
                    )
                )
            }
        }

        /**
         * An AdQuality block is reported as an expiration, not a show error. It goes to
         * expirationListener, or is held until one is set.
         */
        override fun onAdBlocked(ad: AdQualityAdInfo, blockedInfo: AdQualityAdBlockedInfo) {
            XMediatorLogger.info(category) { "$ad Blocked $blockedInfo" }
            // Null-valued extras are dropped so that only non-null values remain. When
            // blockedInfo.extras is null, extras is null as well.
            expirationNotifier.onExpired(
                AdapterExpirationInfo(
                    reason = ExpirationReason.BlockedByAdQuality(blockedInfo.reason),
                    extras = blockedInfo.extras?.filterValues { it != null }?.mapValues { it.value!! }
                )
            )
        }
    }
}
