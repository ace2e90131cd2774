/*
 * Adapts an InMobi banner to the mediation BannerAdapter contract. load() creates a new
 * InMobiBanner with the placement and size, attaches one listener object and exposes the banner as
 * view at once. It then loads either from a bid response or as a plain request. The SDK's load,
 * click, display and impression callbacks are turned into calls on loadListener and showListener.
 * Every other callback is only logged. destroy() releases the banner and clears view.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

internal class InMobiBannerAdapter(
    private val applicationContext: Context,
    private val inMobiLoadParams: InMobiLoadParams,
    private val bannerSize: BannerSize,
) : BannerAdapter {
    /**
     * Holds the banner from the latest load() so destroy() can release it.
     */
    private var banner: InMobiBanner? = null

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "destroy placementId:${inMobiLoadParams.placementId}" }
        banner?.destroy()
        // Clears view so the destroyed banner is no longer exposed to callers.
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "load placementId:${inMobiLoadParams.placementId}" }
        // Uses the application context and sets the width and height taken straight from
        // BannerSize.
        banner = InMobiBanner(applicationContext, inMobiLoadParams.placementId).apply {
            setBannerSize(bannerSize.width, bannerSize.height)
            setListener(bannerListener)
        }
        // Exposed before any load result arrives, as in other banner adapters.
        view = banner

        // A bid response is sent to the SDK as the bytes of its string. Without one, the banner
        // makes its own request.
        if (inMobiLoadParams.bidResponse != null) {
            banner?.load(inMobiLoadParams.bidResponse.toByteArray())
        } else {
            banner?.load()
        }
    }

    /**
     * Created when the adapter is constructed, so it is ready before load() can be called. One
     * instance serves every banner this adapter creates.
     */
    private val bannerListener = object : BannerAdEventListener() {
        override fun onAdLoadSucceeded(banner: InMobiBanner, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded placementId:${inMobiLoadParams.placementId}" }
            // Passes the creative id from the SDK's meta info as the load info.
            loadListener?.onLoaded(AdapterLoadInfo(info.creativeID))
        }

        override fun onAdClicked(banner: InMobiBanner, clickInfo: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked placementId:${inMobiLoadParams.placementId}" }
            showListener?.onClicked()
        }

        override fun onAdDisplayed(banner: InMobiBanner) {
            // The only callback that is not logged; it just reports the banner as shown.
            showListener?.onShowed()
        }

        override fun onAdLoadFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
            XMediatorLogger.warning(Category.loggerCategory) { "onAdLoadFailed placementId:${inMobiLoadParams.placementId} status: ${status.statusCode}" }
            // The SDK status code becomes the error name and its message the reason.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = status.statusCode.toString(), reason = status.message
                )
            )
        }

        // Dismiss events are logged but not forwarded.
        override fun onAdDismissed(banner: InMobiBanner) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdDismissed placementId:${inMobiLoadParams.placementId}" }
        }

        override fun onAdImpression(banner: InMobiBanner) {
            XMediatorLogger.debug(Category.loggerCategory) { "onImpressionRecorded placementId:${inMobiLoadParams.placementId}" }
            // Paired with networkImpressionAware being true, this SDK callback is the adapter's
            // impression signal.
            showListener?.onNetworkImpression()
        }

        override fun onAdFetchFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
            // Fetch results are only logged; the load outcome reaches loadListener only from
            // onAdLoadSucceeded or onAdLoadFailed.
            XMediatorLogger.debug(Category.loggerCategory) { "onAdFetchFailed placementId:${inMobiLoadParams.placementId}" }
        }

        override fun onAdFetchSuccessful(banner: InMobiBanner, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdFetchSuccessful placementId:${inMobiLoadParams.placementId}" }
        }

        override fun onRequestPayloadCreated(payload: ByteArray?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onRequestPayloadCreated placementId:${inMobiLoadParams.placementId}" }
        }

        override fun onRequestPayloadCreationFailed(status: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.loggerCategory) { "onRequestPayloadCreationFailed placementId:${inMobiLoadParams.placementId}" }
        }

        override fun onRewardsUnlocked(banner: InMobiBanner, rewardParams: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onRewardsUnlocked placementId:${inMobiLoadParams.placementId}" }
        }

        override fun onUserLeftApplication(banner: InMobiBanner) {
            XMediatorLogger.debug(Category.loggerCategory) { "onUserLeftApplication placementId:${inMobiLoadParams.placementId}" }
        }
    }

    /**
     * Read only inside SDK callbacks, so assigning it after load() still works as long as it is
     * set before the callback fires.
     */
    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = true
}
