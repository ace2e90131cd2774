/*
 * Sets AdsManager.bannerLoaded to true when the mediation SDK loads a banner, and reports each
 * banner impression as paid through AdsManager.trackPaidImpression.
 */
package ads

import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.BannerAds
import timber.log.Timber

internal class BannerAdsListener(private val adsManager: AdsManager) : BannerAds.Listener {
    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        Timber.d("Banner loaded: %s", placementId)
        // A loaded banner sets bannerLoaded to true.
        adsManager.bannerLoaded.value = true
    }

    override fun onClicked(placementId: String) {
        // No action needed
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        // Banner impressions always carry the fixed source "main", while app-open impressions pick
        // their source from the consent state.
        AdsManager.trackPaidImpression(
            adsManager,
            placementId,
            AdImpressionEventParams.AdFormat.BANNER,
            "main",
            impressionData
        )
    }
}
