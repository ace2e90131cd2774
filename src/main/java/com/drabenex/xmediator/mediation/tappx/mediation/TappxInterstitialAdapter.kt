/*
 * Adapts a Tappx interstitial to the RewardedAdapter hooks. onLoad creates a TappxInterstitial for
 * the app key, attaches the listener and requests an ad, and the listener reports load results to
 * loadListener and show events to showListener. isReady and onShowed read the stored instance, so
 * before onLoad or after onDestroy the adapter reports not ready and showing does nothing. No code
 * here calls rewardListener.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.toAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.category
import com.drabenex.xmediator.mediation.tappx.utils.shortUuid
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxInterstitial
import com.tappx.sdk.android.TappxInterstitialListener
import java.util.UUID

internal class TappxInterstitialAdapter(
    private val loadParams: TappxLoadParams,
    private val applicationContext: Context
) : RewardedAdapter() {

    private var interstitial: TappxInterstitial? = null

    /**
     * Short random id per instance that tags every log line.
     */
    private val logTag = "Interstitial |${UUID.randomUUID().shortUuid}|"

    private val listener = object : TappxInterstitialListener {
        override fun onInterstitialLoaded(interstitial: TappxInterstitial) {
            XMediatorLogger.info(Category.category) { "$logTag onInterstitialLoaded" }
            loadListener?.onLoaded()
        }

        // Only the error name is passed on; unlike the banner adapter, no adapterCode is set, and
        // the failure is logged as a warning.
        override fun onInterstitialLoadFailed(interstitial: TappxInterstitial, error: TappxAdError) {
            XMediatorLogger.warning(Category.category) { "$logTag onInterstitialLoadFailed: $error" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = error.name
                )
            )
        }

        // Shown, dismissed and clicked map one to one onto the matching showListener calls.
        override fun onInterstitialShown(interstitial: TappxInterstitial) {
                XMediatorLogger.info(Category.category) { "$logTag onInterstitialShown" }
            showListener?.onShowed()
        }
        override fun onInterstitialDismissed(interstitial: TappxInterstitial) {
            XMediatorLogger.info(Category.category) { "$logTag onInterstitialDismissed" }
            showListener?.onDismissed()
        }
        override fun onInterstitialClicked(interstitial: TappxInterstitial) {
                XMediatorLogger.info(Category.category) { "$logTag onInterstitialClicked" }
            showListener?.onClicked()
        }
    }

    override fun onLoad() {
        XMediatorLogger.info(Category.category) { "$logTag onLoad" }
        val interstitial = TappxInterstitial(applicationContext, loadParams.appKey).apply {
            // Auto show stays off so the ad appears only when onShowed calls show.
            setAutoShowWhenReady(false)
            setListener(this@TappxInterstitialAdapter.listener)
            loadAd(loadParams.toAdRequest(applicationContext))
        }
        this.interstitial = interstitial
    }

        /**
         * False when no interstitial exists yet or it was destroyed; otherwise it is the SDK
         * object's own readiness.
         */
        override val isReady: Boolean
        get() = interstitial?.isReady ?: false

    override fun onShowed(activity: Activity) {
        XMediatorLogger.info(Category.category) { "$logTag onShowed" }
        // Does nothing if onLoad never ran or onDestroy already cleared the instance; the activity
        // argument is not used.
        interstitial?.show()
    }

    override fun onDestroy() {
        XMediatorLogger.info(Category.category) { "$logTag onDestroy" }
        interstitial?.destroy()
        // Clearing the reference makes later isReady calls return false.
        interstitial = null
    }
}
