/*
 * Records which native placements have loaded by appending their ids to AdsManager.placementsFlow.
 * It reports native show failures and paid impressions to the analytics tracker, both with the
 * source "main".
 */
package ads

import com.talnevia.elysiumsdk.tracker.AdAnalyticsMapper
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.NativeAds
import timber.log.Timber

internal class NativeAdsListener(private val adsManager: AdsManager) : NativeAds.Listener {
    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        Timber.d("Native loaded: %s", placementId)
        // A new collection is assigned rather than changed in place, so the flow's observers
        // receive a new value that includes this id.
        adsManager.placementsFlow.value = adsManager.placementsFlow.value + placementId
    }

    override fun onShowed(placementId: String) {
        Timber.d("Native shown: %s", placementId)
    }

    override fun onClicked(placementId: String) {
        // No action needed
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        Timber.w("Native failed to show %s: %s", placementId, showError.message)
        // The show failure is mapped as a failed load with reason "SHOW_FAILED", and "Unknown"
        // when the error has no message. The mapper runs before context is read. If
        // adsManager.context is null, the elvis return leaves the method and nothing is tracked.
        TalneviaEventTracker.trackAdImpressionFailed(
            AdAnalyticsMapper.fromFailedLoad(
                placementId,
                AdImpressionEventParams.AdFormat.NATIVE,
                "main",
                "SHOW_FAILED",
                showError.message ?: "Unknown",
            ),
            adsManager.context ?: return,
        )
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        AdsManager.trackPaidImpression(
            adsManager,
            placementId,
            AdImpressionEventParams.AdFormat.NATIVE,
            "main",
            impressionData
        )
    }
}
