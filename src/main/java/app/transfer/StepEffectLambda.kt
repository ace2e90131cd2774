/*
 * Builds two callbacks for transfer screens. The first is a resume effect that re-enables app-open
 * ads and re-reads six permission flags. The second is a call-to-action handler that starts a
 * purchase only when none is marked as in progress.
 */
package app.transfer

import ads.AdsManager
import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import app.elvizo.presentation.purchaseProductAction
import com.talnevia.billing.SelnodexPurchaseManager
import com.talnevia.billing.StoreProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every resume overwrites each flag with the live permission check, so permissions granted in
 * system settings while the app was paused are picked up, and the empty pause handler undoes
 * nothing.
 */
fun StepEffectLambda(
    context: Context,
    wifiGroupGranted: MutableState<Boolean>,
    mediaGranted: MutableState<Boolean>,
    bluetoothGranted: MutableState<Boolean>,
    contactsCalendarGranted: MutableState<Boolean>,
    wifiGranted: MutableState<Boolean>,
    locationGranted: MutableState<Boolean>
): LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult = {
    AdsManager.getInstance().setAppOpenEnabled(true)
    wifiGroupGranted.value = PermissionStep.hasWifiPermissionsGroup(context)
    mediaGranted.value = PermissionStep.hasMediaPermissions(context)
    bluetoothGranted.value = PermissionStep.hasBluetoothPermissions(context)
    contactsCalendarGranted.value = PermissionStep.hasContactsAndCalendarPermissions(context)
    wifiGranted.value = PermissionStep.hasWifiPermissions(context)
    locationGranted.value = PermissionStep.hasLocationPermissions(context)
    onPauseOrDispose { }
}

/**
 * The handler ignores taps when the product or activity is null or when isPurchasing is already
 * true. The flag is set before the coroutine launches, so a second tap before the purchase starts
 * does nothing.
 */
fun LaunchPurchaseStepEffectLambda(
    launchAction: StoreProduct?,
    activity: Activity?,
    onCtaClick: (StoreProduct?, String) -> Unit,
    coroutineScope: CoroutineScope,
    isPurchasing: MutableState<Boolean>,
    purchaseManager: SelnodexPurchaseManager,
    onPurchased: () -> Unit
): (String) -> Unit = { ctaLabel: String ->
    if (launchAction != null && activity != null && !isPurchasing.value) {

        // The click is reported with its label before the purchase begins.
        onCtaClick(launchAction, ctaLabel)

        // Update purchasing state
        isPurchasing.value = true

        // Launch the purchase
        coroutineScope.launch {
            purchaseProductAction(
                purchaseManager = purchaseManager,
                activity = activity,
                product = launchAction,
                action = onPurchased,
                isPurchasing = isPurchasing
            )
        }
    }
}
