/*
 * Reports the outcome of a rewarded ad to the one-shot AdsManager.onRewardedResult callback.
 * onEarnedReward sets rewardEarned, a dismissal passes that flag to the callback, and a failed
 * show always passes false. Both end paths clear the flag and the callback, then load the next
 * rewarded ad. Impressions are tracked as paid with the source "rewarded".
 */
package ads

import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import timber.log.Timber

internal class RewardedAdsListener(private val adsManager: AdsManager) : RewardedAds.Listener {
    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        Timber.d("Rewarded loaded: %s", placementId)
    }

    override fun onShowed(placementId: String) {
        Timber.d("Rewarded shown: %s", placementId)
    }

    /**
     * rewardEarned is set in onEarnedReward; it is read and reset before the
     * callback so the next show starts from false.
     */
    override fun onDismissed(placementId: String) {
        Timber.d("Rewarded dismissed: %s", placementId)
        val earned = adsManager.rewardEarned
        adsManager.rewardEarned = false
        val callback = adsManager.onRewardedResult
        // The callback is cleared before it runs, so it fires once, and a callback that starts
        // another rewarded show can install its own without it being wiped.
        adsManager.onRewardedResult = null
        callback?.invoke(earned)
        XMediatorAds.rewarded.load(adsManager.rewardedPlacementId)
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        Timber.w("Rewarded failed to show %s: %s", placementId, showError.message)
        // Resetting the flag here too keeps a reward from a failed attempt from carrying into the
        // next show.
        adsManager.rewardEarned = false
        val callback = adsManager.onRewardedResult
        adsManager.onRewardedResult = null
        callback?.invoke(false)
        XMediatorAds.rewarded.load(adsManager.rewardedPlacementId)
    }

    override fun onClicked(placementId: String) {
        // No action needed
    }

    override fun onEarnedReward(placementId: String) {
        // This only sets the flag; the caller learns the result on dismissal, so a reward earned
        // and then dismissed reports true.
        adsManager.rewardEarned = true
        Timber.d("Rewarded — reward earned: %s", placementId)
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        AdsManager.trackPaidImpression(
            adsManager,
            placementId,
            AdImpressionEventParams.AdFormat.REWARDED,
            "rewarded",
            impressionData
        )
    }
}
