/*
 * Tracks whether an interstitial is ready in AdsManager.interstitialState. When an interstitial
 * closes or fails to show, it lifts the app-open suppression, runs the one-shot
 * onInterstitialDismissed callback and loads the next interstitial. Dismissal and failed show
 * follow the same steps, so code waiting on the callback continues either way. Impressions are
 * reported as paid with the source "transfer".
 */
package ads

import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import timber.log.Timber

internal class InterstitialAdsListener(private val adsManager: AdsManager) : InterstitialAds.Listener {
    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        Timber.d("AdsManager | Interstitial LOADED ✓ placementId=%s", placementId)
        adsManager.interstitialState.value = true
    }

    override fun onShowed(placementId: String) {
        Timber.d("AdsManager | Interstitial SHOWED ✓ placementId=%s", placementId)
        // The shown ad is used up, so readiness stays false until onLoaded fires for the reload
        // issued after dismissal or failure.
        adsManager.interstitialState.value = false
    }

    override fun onDismissed(placementId: String) {
        Timber.d("AdsManager | Interstitial DISMISSED placementId=%s", placementId)
        adsManager.appOpenSuppressed = false
        adsManager.setAppOpenEnabled(true)
        // The callback is cleared before it runs, so it fires at most once, and a callback that
        // sets a new one is not wiped afterwards.
        val pendingCallback = adsManager.onInterstitialDismissed
        adsManager.onInterstitialDismissed = null
        pendingCallback?.invoke()
        // The reload comes after the callback, so the next interstitial starts loading even when
        // no callback was waiting.
        XMediatorAds.interstitial.load(adsManager.interstitialPlacementId)
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        Timber.e("AdsManager | Interstitial FAILED TO SHOW placementId=%s error=%s", placementId, showError.message)
        adsManager.appOpenSuppressed = false
        adsManager.setAppOpenEnabled(true)
        val pendingCallback = adsManager.onInterstitialDismissed
        adsManager.onInterstitialDismissed = null
        pendingCallback?.invoke()
        XMediatorAds.interstitial.load(adsManager.interstitialPlacementId)
    }

    override fun onClicked(placementId: String) {
        // No action needed
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        AdsManager.trackPaidImpression(
            adsManager,
            placementId,
            AdImpressionEventParams.AdFormat.INTERSTITIAL,
            "transfer",
            impressionData
        )
    }
}
