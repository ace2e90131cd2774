package ads2

import ads.AdsManager
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun BannerAdCompose(modifier: Modifier) {
    val adInstance = AdsManager.get()
    val placementId = adInstance.interstitialPlacementId
    // Without a placement id nothing is composed and no state is collected.
    if (placementId.isEmpty()) {
        return
    }

    val adsEnabled by adInstance.premiumStateAlias.collectAsState()

    // Nothing is shown while this flag is false; collecting it recomposes when it changes.
    if (!adsEnabled) {
        return
    }

    // Both lambdas are remembered per placement id, so recompositions reuse the same instances
    // until the id changes.
    AndroidView(
        modifier = modifier
            .fillMaxWidth(),
        factory = remember(placementId) { bannerFactory(placementId) },
        update = remember(placementId) { bannerUpdate(placementId) }
    )
}
