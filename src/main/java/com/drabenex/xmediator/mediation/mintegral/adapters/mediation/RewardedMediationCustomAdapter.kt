/*
 * Adapts a Mintegral SDK rewarded video handler to the mediation FullScreenCustomAdapter contract.
 * load records the reward user id, creates an MBRewardVideoHandler for the placement and unit ids,
 * attaches the shared SDK listener and starts the request; show later hands that user id to the
 * SDK. SDK callbacks are forwarded to the load, show and reward listeners stored when they fire,
 * so each one must be set before its matching event. A reward is granted only when the ad closes,
 * and only when the SDK reports a complete view.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation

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
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoWithCodeListener

internal class RewardedMediationCustomAdapter : FullScreenCustomAdapter {

    /**
     * Created once and attached to each new handler; its callbacks read the adapter's current
     * listener fields and handler when they run.
     */
    private val listener = object : RewardVideoWithCodeListener() {
        // This callback, not onLoadSuccess, marks the ad as loaded; the creative id comes from the
        // current handler.
        override fun onVideoLoadSuccess(mBridgeIds: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) {
                "Rewarded onVideoLoadSuccess: $mBridgeIds, creativeId: ${handler?.creativeIdWithUnitId}"
            }
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = handler?.creativeIdWithUnitId))
        }

        // The SDK code and message both go into the load error, so code 5 with message m arrives
        // as RequestFailed with adapterCode 5 and reason m.
        override fun onVideoLoadFailWithCode(mBridgeIds: MBridgeIds?, errorCode: Int, errorMessage: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "Rewarded onVideoLoadFailWithCode: $mBridgeIds, code: $errorCode, message: $errorMessage"
            }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = errorCode,
                    reason = errorMessage
                )
            )
        }

        // Only logged; loading counts as finished in onVideoLoadSuccess.
        override fun onLoadSuccess(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "Rewarded onLoadSuccess: $mBridgeIds" }
        }

        override fun onVideoComplete(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "Rewarded onVideoComplete: $mBridgeIds" }
        }

        override fun onAdShow(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "Rewarded onAdShow: $mBridgeIds" }
            showListener?.onShowed()
        }

        // The reward is checked before dismissal so the reward listener hears of it first; a user
        // who closes early gets isCompleteView false, and only onDismissed is sent.
        override fun onAdClose(mBridgeIds: MBridgeIds, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "Rewarded onAdClose: $mBridgeIds, rewardInfo: $rewardInfo"
            }
            if (rewardInfo.isCompleteView()) {
                rewardListener?.onEarnReward()
            }
            showListener?.onDismissed()
        }

        override fun onVideoAdClicked(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "Rewarded onVideoAdClicked: $mBridgeIds" }
            showListener?.onClicked()
        }

        override fun onEndcardShow(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "Rewarded onEndcardShow: $mBridgeIds" }
        }

        // Only the code reaches the show error; the message is kept only in the log.
        override fun onShowFailWithCode(mBridgeIds: MBridgeIds?, errorCode: Int, errorMessage: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "Rewarded onShowFailWithCode: $mBridgeIds, code: $errorCode, message: $errorMessage"
            }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(adapterCode = errorCode)
            )
        }
    }

    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null
    /**
     * Set through setRewardListener; if it is null when the ad closes, a completed view goes
     * unreported.
     */
    private var rewardListener: RewardListener? = null
    private var handler: MBRewardVideoHandler? = null
    /**
     * Copied from loadParams.rewardId on each load and read only in show, so a show uses the id
     * from the most recent load.
     */
    private var userId: String? = null

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading rewarded: $loadParams" }
        userId = loadParams.rewardId
        // The listener is attached before load starts so early callbacks reach it; each call
        // replaces the stored handler.
        handler = MBRewardVideoHandler(
            activity,
            loadParams.placementId,
            loadParams.unitId
        ).also {
            it.setRewardVideoListener(listener)
            it.load()
        }
    }

    override fun setRewardListener(rewardListener: RewardListener?) {
        this.rewardListener = rewardListener
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Destroying rewarded $this" }
        // Detaches the listener so later SDK callbacks reach none of the stored listeners; the
        // handler reference stays.
        handler?.setRewardVideoListener(null)
    }

    /**
     * False until load has created a handler.
     */
    override fun isReady(): Boolean = handler?.isReady() ?: false

    override fun setLoadListener(loadListener: LoadableListener?) {
        this.loadListener = loadListener
    }

    override fun setShowListener(showListener: AdapterShowListener?) {
        this.showListener = showListener
    }

    override fun show() {
        // For example, a rewardId of "user-1" leads to show("user-1"), while a null, empty or
        // whitespace-only id leads to the no-argument show.
        XMediatorLogger.debug(Category.loggerCategory) { "Showing rewarded $this, userId: $userId" }
        // The user id is handed to the SDK only when one was provided
        if (!userId.isNullOrBlank()) handler?.show(userId) else handler?.show()
    }
}
