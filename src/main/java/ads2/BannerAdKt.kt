package ads2

import ads.AdsManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.weldedor.android.xmediator.core.api.XMediatorAds
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun BannerAdCompose(modifier: Modifier) {
    val adInstance = AdsManager.getInstance()
    val placementId = adInstance.bannerPlacementId
    // Without a placement id nothing is composed and no state is collected.
    if (placementId.isEmpty()) {
        return
    }

    val bannerLoaded by adInstance.bannerLoadedFlow.collectAsState()

    // Nothing is shown while this flag is false; collecting it recomposes when it changes.
    if (!bannerLoaded) {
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

/**
 * Gives the placement's banner view, taken out of any parent it had, so each composition can hold
 * it; a placement not created yet gets an empty frame.
 */
private fun bannerFactory(placementId: String): (Context) -> View = { context ->
    XMediatorAds.banner.getView(placementId)?.also { (it.parent as? ViewGroup)?.removeView(it) }
        ?: FrameLayout(context)
}

/** Keeps the banner's ad space on the placement's name, so its impressions are told apart. */
private fun bannerUpdate(placementId: String): (View) -> Unit = {
    XMediatorAds.banner.setAdSpace(placementId, placementId)
}
