/*
 * Loads and shows a Mintegral bidding interstitial through the SDK's bid handler and relays its
 * callbacks to the mediation layer's load and show listeners. load builds a handler for the
 * placement and unit, attaches the callback object and starts a load from the bid token. The SDK
 * then reports success or failure through that object. Each callback reads the listener fields at
 * the moment it fires, so listeners must be set before the matching event arrives. show, isReady
 * and destroy all act on the handler kept from the latest load.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialWithCodeListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

/**
 * Mintegral Bidding interstitial adapter.
 */
internal class InterstitialBidderCustomAdapter : FullScreenCustomAdapter {

    /**
     * Receives load outcomes; while null, SDK load results are only logged.
     */
    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null
    /**
     * Handler from the most recent load. It is null until load runs, which makes isReady false and
     * show do nothing.
     */
    private var bidHandler: MBBidNewInterstitialHandler? = null

    /**
     * Maps SDK events onto the listener fields. Events with no meaning for the mediation layer,
     * such as video complete, end card and campaign loaded, are only logged.
     */
    private val listener = object : NewInterstitialWithCodeListener() {
        override fun onResourceLoadFailWithCode(ids: MBridgeIds?, code: Int, message: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "onResourceLoadFailWithCode: $ids, code: $code, message: $message"
            }
            // The SDK's numeric code and message are passed on unchanged as the load error.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = code,
                    reason = message
                )
            )
        }

        override fun onResourceLoadSuccess(mbridgeIds: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) {
                "onResourceLoadSuccess: $mbridgeIds, creativeId: ${bidHandler?.creativeIdWithUnitId}"
            }
            // The creative id is read from the handler when success arrives, so it reflects
            // whatever bidHandler holds at that moment.
            loadListener?.onLoaded(AdapterLoadInfo(bidHandler?.creativeIdWithUnitId))
        }

        override fun onShowFailWithCode(ids: MBridgeIds?, code: Int, message: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "onShowFailWithCode: $ids, code: $code, message: $message"
            }
            // Only the code reaches the show listener; the message stays in the log.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = code))
        }

        override fun onAdShow(mbridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdShow: $mbridgeIds" }
            showListener?.onShowed()
        }

        override fun onAdClicked(mbridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: $mbridgeIds" }
            showListener?.onClicked()
        }

        override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClose: $ids, rewardInfo: $rewardInfo" }
            // A close is always reported as a dismissal, whatever reward info the SDK supplies.
            showListener?.onDismissed()
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onVideoComplete: $ids" }
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onEndcardShow: $ids" }
        }

        // Campaign data arriving does not complete the load; only onResourceLoadSuccess notifies
        // the load listener.
        override fun onLoadCampaignSuccess(mbridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onLoadCampaignSuccess: $mbridgeIds" }
        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            // NO REWARD IN INTERSTITIAL
            XMediatorLogger.debug(Category.loggerCategory) { "onAdCloseWithNIReward: $ids" }
        }
    }

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.loggerCategory) { "load: $loadParams" }
        MBBidNewInterstitialHandler(
            activity,
            loadParams.placementId,
            loadParams.unitId
        ).apply {
            // The listener is attached before loadFromBid, so callbacks raised by this load reach
            // it.
            setInterstitialVideoListener(listener)
            loadFromBid(loadParams.bidToken)
        }.also {
            // A repeated load replaces the stored handler, so isReady, show and destroy then act
            // only on the newest one.
            bidHandler = it
        }
    }

    override fun destroy() {
        // Only the callback is detached. The handler stays referenced, so isReady can still query
        // it afterwards.
        bidHandler?.setInterstitialVideoListener(null)
    }

    /**
     * Returns false before any load; after that it reflects the SDK's own bid readiness.
     */
    override fun isReady(): Boolean =
        bidHandler?.isBidReady ?: false

    override fun setLoadListener(loadListener: LoadableListener?) {
        this.loadListener = loadListener
    }

    override fun setShowListener(showListener: AdapterShowListener?) {
        this.showListener = showListener
    }

    override fun setRewardListener(rewardListener: RewardListener?) {
        // NO REWARD IN INTERSTITIAL
    }

    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory) { "show" }
        // Does nothing when load has not run. Show outcomes come back through the listener, not
        // through a return value.
        bidHandler?.showFromBid()
    }
}
