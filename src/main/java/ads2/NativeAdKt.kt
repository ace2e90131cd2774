/*
 * Shows a native ad in Compose only once three checks pass: the consent check for this screen has
 * returned true, the placement id is not empty, and the id is in the manager's placements state.
 * It then picks a compact or regular layout with its matching component map and remembers a kind-0
 * NativeAdViewFactory for those inputs. AndroidView calls that factory to get a FrameLayout, and
 * the ad SDK renders into it. Onboarding uses the app-open placement and its own tag.
 */
package ads2

import ads.AdsManager
import android.content.Context
import android.widget.FrameLayout
import com.elbeno.elvizo.R
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.drabenex.xmediator.core.domain.native_.NativeComponent

@Composable
fun NativeAdCompose(
    modifier: Modifier = Modifier, onboarding: Boolean = false, compact: Boolean = true
) {
    val adsManager = AdsManager.getInstance()

    val activity = LocalActivity.current
    if (activity == null) return

    // Null means the consent check has not finished, so nothing is drawn until the effect stores
    // true.
    val canShowAds = remember { mutableStateOf<Boolean?>(null) }
    // Keyed on onboarding, so the check runs again when that flag changes.
    LaunchedEffect(onboarding) {
        canShowAds.value = adsManager.canShowAdsAfterConsent(onboarding)
    }

    if (canShowAds.value != true) {
        return
    }

    val placementId = if (onboarding) adsManager.appOpenPlacementId  else adsManager.nativePlacementId
    if (placementId.isEmpty()) {
        return
    }

    // Collecting this state recomposes the screen when the placement later shows up.
    val placements = adsManager.placementsState.collectAsState()
    if (placementId !in placements.value) {
        return
    }

    val layoutId =
        if (compact) R.layout.xmediator_native_compact
        else R.layout.xmediator_native_regular

    val tag =
        if (onboarding) "onboarding_native" else "main_native"

    // Only the compact map binds MEDIA_VIEW, so the regular layout gets no media view.
    val componentMap =
        if (compact) mapOf(
            NativeComponent.ICON_IMAGE_VIEW to R.id.adIcon,
            NativeComponent.TITLE_LABEL to R.id.adHeadline,
            NativeComponent.ADVERTISER_LABEL to R.id.adAdvertiser,
            NativeComponent.MEDIA_VIEW to R.id.mediaView,
            NativeComponent.BODY_LABEL to R.id.adBody,
            NativeComponent.CALL_TO_ACTION_BUTTON to R.id.adCallToAction,
            NativeComponent.STAR_RATING_VIEW to R.id.adStars,
            NativeComponent.AD_BADGE to R.id.adBadge
        ) else mapOf(
            NativeComponent.ICON_IMAGE_VIEW to R.id.adIcon,
            NativeComponent.TITLE_LABEL to R.id.adHeadline,
            NativeComponent.ADVERTISER_LABEL to R.id.adAdvertiser,
            NativeComponent.BODY_LABEL to R.id.adBody,
            NativeComponent.CALL_TO_ACTION_BUTTON to R.id.adCallToAction,
            NativeComponent.STAR_RATING_VIEW to R.id.adStars,
            NativeComponent.AD_BADGE to R.id.adBadge
        )

    // mapOf compares by content, so the map built again on each composition keeps the same
    // remember key.
    val config = remember(placementId, layoutId, componentMap, tag) {
        NativeAdViewFactory(placementId, tag, layoutId, componentMap)
    }

    // There is no update lambda, so the ad is shown only when the view is created, and later
    // config changes do not show it again.
    AndroidView(
        modifier = modifier
            .wrapContentHeight()
            .background(Color.Black)
            .padding(8.dp),
        factory = { context: Context -> config(context) as FrameLayout }
    )
}
