/*
 * Builds the Selnodex flow view for a placement and publishes it through the manager's paywall
 * state for the screen to show. The activity is checked first, and then the placement is recorded
 * against it. After that the flow presentation is prepared, and the view is created with the
 * manager and its observer-mode handler attached.
 */
package com.talnevia.billing

import android.app.Activity
import android.util.Log
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.ui.SelnodexFlowInsets
import com.selnodex.ui.SelnodexUI

internal fun presentPaywallView(
    manager: SelnodexPurchaseManagerImpl,
    activity: Activity,
    placementId: PlacementId,
    viewConfiguration: SelnodexUI.FlowConfiguration,
    products: List<SelnodexPaywallProduct>?
) {
    // A mismatched, finishing or destroyed activity returns early, leaving the paywall state and
    // placement map unchanged.
    if (
        activity != manager.currentActivity
        || activity.isFinishing
        || activity.isDestroyed
    ) {
        Log.w("PURCHASE_MANAGER_TAG", "Cannot present paywall, activity not valid for ${placementId.id}")
        return
    }

    Log.d("PURCHASE_MANAGER_TAG", "presenting paywall: ${placementId.id}")

    manager.placementByActivity[activity] = placementId

    val observerHandler = manager.observerModeHandler

    FlowPresentations.prepare(
        configuration = viewConfiguration,
        placementId = placementId.id
    )

    val selnodexView = SelnodexUI.getFlowView(
        activity,
        viewConfiguration,
        products,
        manager,
        SelnodexFlowInsets.None,
        observerModeHandler = observerHandler,
    )

    manager._paywallUiState.value = PaywallUiState.ShowPaywallView(
        paywallView = selnodexView,
        placementId = placementId
    )
}
