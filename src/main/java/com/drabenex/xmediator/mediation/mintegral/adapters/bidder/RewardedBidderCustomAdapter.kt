/*
 * Loads and shows a Mintegral bidding rewarded video through the SDK's bid handler and forwards
 * its events to the load, show and reward listeners. load records the reward id, builds a handler
 * for the placement and unit, attaches the callback object and starts a load from the bid token.
 * show later chooses the showFromBid overload according to that recorded reward id. When the ad
 * closes, the callback grants the reward only for a complete view, and it does so before reporting
 * dismissal. Listeners are read when each callback fires.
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
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoWithCodeListener

/**
 * Mintegral Bidding rewarded adapter.
 */
internal class RewardedBidderCustomAdapter : FullScreenCustomAdapter {

    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null
    private var rewardListener: RewardListener? = null
    private var bidHandler: MBBidRewardVideoHandler? = null
    /**
     * Reward id captured at load time; a null or blank value selects the showFromBid overload that
     * takes no extra data.
     */
    private var extraData: String? = null

    private val listener = object : RewardVideoWithCodeListener() {
        override fun onVideoLoadSuccess(mbridgeIds: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) {
                "onVideoLoadSuccess: $mbridgeIds, creativeId: ${bidHandler?.creativeIdWithUnitId}"
            }
            // The creative id comes from the current handler when the video finishes loading, and
            // may be null if no handler is stored.
            loadListener?.onLoaded(AdapterLoadInfo(bidHandler?.creativeIdWithUnitId))
        }

        // This event only logs. The load listener is notified solely by onVideoLoadSuccess or
        // onVideoLoadFailWithCode.
        override fun onLoadSuccess(mbridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onLoadSuccess: $mbridgeIds" }
        }

        override fun onVideoLoadFailWithCode(ids: MBridgeIds?, code: Int, message: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "onVideoLoadFailWithCode: $ids, code: $code, message: $message"
            }
            // The SDK's code and message are passed through unchanged as the load error.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = code,
                    reason = message
                )
            )
        }

        override fun onShowFailWithCode(ids: MBridgeIds?, code: Int, message: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "onShowFailWithCode: $ids, code: $code, message: $message"
            }
            // Only the code reaches the show listener; the message is kept in the log alone.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = code))
        }

        override fun onAdShow(mbridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdShow: $mbridgeIds" }
            showListener?.onShowed()
        }

        override fun onAdClose(mbridgeIds: MBridgeIds, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClose: $mbridgeIds, rewardInfo: $rewardInfo" }
            // The reward fires before the dismissal and only for a complete view. For example, a
            // user who closes the video early produces just onDismissed.
            if (rewardInfo.isCompleteView) {
                rewardListener?.onEarnReward()
            }
            showListener?.onDismissed()
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onVideoComplete: $ids" }
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onEndcardShow: $ids" }
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onVideoAdClicked: $ids" }
            // Clicks are reported from the video click callback; this listener has no other click
            // event.
            showListener?.onClicked()
        }
    }

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.loggerCategory) { "load: $loadParams" }
        // Stored before the handler is built, so each load overwrites the reward id used by the
        // next show.
        extraData = loadParams.rewardId
        MBBidRewardVideoHandler(
            activity,
            loadParams.placementId,
            loadParams.unitId
        ).apply {
            // The listener is attached before loadFromBid so that callbacks raised by this load
            // reach it.
            setRewardVideoListener(listener)
            loadFromBid(loadParams.bidToken)
        }.also {
            // A repeated load replaces the stored handler, so isReady, show and destroy then act
            // only on the newest one.
            bidHandler = it
        }
    }

    override fun setRewardListener(rewardListener: RewardListener?) {
        this.rewardListener = rewardListener
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "destroy" }
        // Only the callback is detached. The handler stays referenced, so isReady still queries it
        // afterwards.
        bidHandler?.setRewardVideoListener(null)
    }

    /**
     * Returns false before any load; after that it reflects the SDK's bid readiness.
     */
    override fun isReady(): Boolean =
        bidHandler?.isBidReady ?: false

    override fun setLoadListener(loadListener: LoadableListener?) {
        this.loadListener = loadListener
    }

    override fun setShowListener(showListener: AdapterShowListener?) {
        this.showListener = showListener
    }

    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory) { "show" }

        // For example, a rewardId of " " is blank, so the plain showFromBid() is called. Both
        // branches do nothing when load has not run.
        if (!extraData.isNullOrBlank()) {
            bidHandler?.showFromBid(extraData)
        } else {
            bidHandler?.showFromBid()
        }
    }
}
