/*
 * Adapts a Vungle interstitial to the InterstitialAdapter base class, whose load and show
 * listeners are used here. onLoad chooses a context, creates the InterstitialAd for the placement
 * id, attaches the listener and starts loading with the bid markup. isReady then asks the SDK
 * whether the ad can play, and onShowed starts playback. The listener forwards load results,
 * impressions, clicks, start, end and play failures to the matching listener callbacks. onDestroy
 * detaches the listener and drops the ad, after which isReady is false and onShowed does nothing.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.vungleCategory
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

internal class VungleInterstitialAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams
) : InterstitialAdapter() {

    private var interstitialAd: InterstitialAd? = null

    /**
     * Plays the ad created by the last onLoad; the activity argument is not used, and nothing
     * happens when no ad exists.
     */
    override fun onShowed(activity: Activity) {
        interstitialAd?.play()
    }

    /**
     * False when no ad has been created, when it was destroyed, and when the SDK reports that the
     * ad cannot play.
     */
    override val isReady: Boolean get() = interstitialAd?.canPlayAd() ?: false

    override fun onLoad() {
        // The flag forces the application context; otherwise the activity is used while alive,
        // with the application as fallback once the weak reference is cleared.
        val context = when (loadParams.useApplicationContextForFullscreen) {
            true -> {
                XMediatorLogger.debug(Category.vungleCategory) { "Interstitial: using the application context" }
                application
            }
            else -> activityWeakReference.get() ?: application
        }
        val placementId = loadParams.placementId
        // The listener is attached before load, so callbacks from this load reach the adapter.
        interstitialAd = InterstitialAd(context, placementId).also {
            it.adListener = interstitialListener
            it.load(loadParams.adMarkup)
        }
    }

    /**
     * Detaches the listener before dropping the ad, so the ad no longer carries this adapter's
     * listener.
     */
    override fun onDestroy() {
        interstitialAd?.adListener = null
        interstitialAd = null
    }

    private val interstitialListener = object : InterstitialAdListener {

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.vungleCategory) { "Interstitial onAdLoaded: ${baseAd.placementId}" }
            // The creative id is taken from the ad object the SDK passes in, not from the stored
            // field.
            loadListener?.onLoaded(baseAd.creativeId)
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.vungleCategory) { "Interstitial onAdFailedToLoad: ${adError.code} ${adError.errorMessage}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    reason = adError.errorMessage,
                    adapterCode = adError.code
                )
            )
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.vungleCategory) { "Interstitial onAdImpression: ${baseAd.placementId}" }
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.vungleCategory) { "Interstitial onAdClicked: ${baseAd.placementId}" }
            showListener?.onClicked()
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            // Only the error code is forwarded; the error message appears only in the log line
            // above.
            XMediatorLogger.error(Category.vungleCategory) { "Interstitial onAdFailedToPlay: ${adError.code} ${adError.errorMessage}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = adError.code
                )
            )
        }

        override fun onAdEnd(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.vungleCategory) { "Interstitial onAdEnd: ${baseAd.placementId}" }
            showListener?.onDismissed()
        }

        // The start of playback is what tells the core that the ad was shown; onShowed itself only
        // asks the SDK to play.
        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.vungleCategory) { "Interstitial onAdStart: ${baseAd.placementId}" }
            showListener?.onShowed()
        }

        // Only logged; no listener is told.
        override fun onAdLeftApplication(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.vungleCategory) { "Interstitial onAdLeftApplication: ${baseAd.placementId}" }
        }

    }
}
