/*
 * Reacts to app-open ad events by updating shared AdsManager state. Showing an ad clears
 * consentRequested and turns appOpenEnabledFlow off, while a dismissal or a failed show turns it
 * back on and sets skipNextAppOpen. Impressions go through AdsManager.trackPaidImpression, tagged
 * by whether consent was still marked as requested.
 */
package ads

import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import timber.log.Timber

internal class AppOpenAdsListener(private val adsManager: AdsManager) : AppOpenAds.Listener {
    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        Timber.d("AppOpen loaded: %s", placementId)
    }

    override fun onShowed(placementId: String) {
        // Once this is cleared, onImpression reports the source "resume" instead of "first_open".
        adsManager.consentRequested = false
        adsManager.appOpenEnabledFlow.value = false
        Timber.d("AppOpen shown: %s", placementId)
    }

    override fun onDismissed(placementId: String) {
        adsManager.appOpenEnabledFlow.value = true
        adsManager.skipNextAppOpen = true
        Timber.d("AppOpen dismissed: %s", placementId)
        // Only a dismissal reloads the placement here; onFailedToShow does not call load.
        XMediatorAds.appOpen.load(adsManager.appOpenPlacementId)
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        adsManager.appOpenEnabledFlow.value = true
        adsManager.skipNextAppOpen = true
        Timber.w("AppOpen failed to show %s: %s", placementId, showError.message)
    }

    override fun onClicked(placementId: String) {
        // No action needed
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        // For example, the app-open shown from initAds while consentRequested is still true is
        // tagged "first_open"; any impression after onShowed has cleared the flag is tagged
        // "resume".
        val source = if (adsManager.consentRequested) "first_open" else "resume"
        AdsManager.trackPaidImpression(
            adsManager,
            placementId,
            AdImpressionEventParams.AdFormat.APP_OPEN,
            source,
            impressionData
        )
    }
}
