package app.paywall

import android.content.Context
import android.util.Log
import com.talnevia.billing.FeatureGates
import com.talnevia.billing.PaywallPrefetch
import com.talnevia.billing.mainPaywallPlacementId

internal object PaywallPreloader {

    private val placementIds = listOf(
        R.string.fw_placement_splash_promo,
    )

    /** Prefetches the paywalls of the feature gate, the preload placements and the main paywall. */
    fun preloadPaywalls(context: Context) {
        // Nothing to preload once premium is active.
        if (PremiumState.premiumLiveData.value == true) return
        // Order matters for prefetch priority: feature gate first when it has an id, then the
        // listed placements, then the main paywall last.
        val placements = listOfNotNull(FeatureGates.placementId()) +
            (placementIds.map { context.getString(it) } + mainPaywallPlacementId())
        placements.forEach(PaywallPrefetch::fetch)
        Log.d("OnboardingRoute", "In-app preload ${placements.joinToString()}")
    }
}
