/*
 * Adapts a Mintegral SDK interstitial handler to the mediation FullScreenCustomAdapter contract.
 * load builds an MBNewInterstitialHandler from the placement and unit ids, attaches the one shared
 * SDK listener and starts the request. SDK callbacks are then forwarded to whichever load and show
 * listeners are stored at the moment they fire. A listener must therefore be set before its event
 * arrives, because a null listener drops the callback. Nothing in this class reports a reward.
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
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialWithCodeListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class InterstitialMediationCustomAdapter : FullScreenCustomAdapter {

    /**
     * Built once for the whole adapter and attached to every handler that load creates; its
     * callbacks read loadListener, showListener and handler when they run, not when the object is
     * built.
     */
    private val interstitialListener = object : NewInterstitialWithCodeListener() {
        override fun onAdClicked(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial onAdClicked: $mBridgeIds" }
            showListener?.onClicked()
        }

        override fun onAdClose(mBridgeIds: MBridgeIds, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "Interstitial onAdClose: $mBridgeIds, rewardInfo: $rewardInfo"
            }
            showListener?.onDismissed()
        }

        // Only logged: the close is already reported through onAdClose, and this adapter has no
        // reward path.
        override fun onAdCloseWithNIReward(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "Interstitial onAdCloseWithNIReward: $mBridgeIds, rewardInfo: $rewardInfo"
            }
        }

        override fun onAdShow(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial onAdShow: $mBridgeIds" }
            showListener?.onShowed()
        }

        override fun onEndcardShow(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial onEndcardShow: $mBridgeIds" }
        }

        // Only logged; the load is reported as finished only when resources arrive in
        // onResourceLoadSuccess.
        override fun onLoadCampaignSuccess(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial onLoadCampaignSuccess: $mBridgeIds" }
        }

        // Both the SDK code and message go into the load error, so a failure with code 5 and
        // message m reaches the listener as RequestFailed with adapterCode 5 and reason m.
        override fun onResourceLoadFailWithCode(mBridgeIds: MBridgeIds?, errorCode: Int, errorMessage: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "Interstitial onResourceLoadFailWithCode: $mBridgeIds, code: $errorCode, message: $errorMessage"
            }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = errorCode,
                    reason = errorMessage
                )
            )
        }

        // The creative id is read from the current handler at callback time; if handler were null,
        // null would be passed on instead of failing.
        override fun onResourceLoadSuccess(mBridgeIds: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) {
                "Interstitial onResourceLoadSuccess: $mBridgeIds, creativeId: ${handler?.creativeIdWithUnitId}"
            }
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = handler?.creativeIdWithUnitId))
        }

        // Only the code is kept in the show error; the message appears only in the log line above.
        override fun onShowFailWithCode(mBridgeIds: MBridgeIds?, errorCode: Int, errorMessage: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "Interstitial onShowFailWithCode: $mBridgeIds, code: $errorCode, message: $errorMessage"
            }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(adapterCode = errorCode)
            )
        }

        override fun onVideoComplete(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial onVideoComplete: $mBridgeIds" }
        }
    }

    /**
     * Assigned by the setters and replaceable or clearable to null at any time; a callback that
     * finds null here is dropped.
     */
    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null
    /**
     * Null until the first load, so isReady returns false and show does nothing before then.
     */
    private var handler: MBNewInterstitialHandler? = null

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading interstitial: $loadParams" }
        // The listener is attached before load is called so that no early callback is missed; each
        // load replaces the stored handler with a new one.
        handler = MBNewInterstitialHandler(
            activity,
            loadParams.placementId,
            loadParams.unitId
        ).also {
            it.setInterstitialVideoListener(interstitialListener)
            it.load()
        }
    }

    /**
     * Any reward listener passed in is discarded, since this adapter reports no reward.
     */
    override fun setRewardListener(rewardListener: RewardListener?) {}

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Destroying interstitial" }
        // Detaching the listener stops further SDK callbacks from reaching the stored load and
        // show listeners; the handler reference itself is kept.
        handler?.setInterstitialVideoListener(null)
    }

    /**
     * Returns false while no handler exists, for example before the first load.
     */
    override fun isReady(): Boolean = handler?.isReady() ?: false

    override fun setLoadListener(loadListener: LoadableListener?) {
        this.loadListener = loadListener
    }

    override fun setShowListener(showListener: AdapterShowListener?) {
        this.showListener = showListener
    }

    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory) { "Showing interstitial" }
        // Does nothing when load has not run yet, so no show callback fires in that case.
        handler?.show()
    }
}
