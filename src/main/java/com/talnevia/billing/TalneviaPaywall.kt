/*
 * Shows a paywall flow screen for one placement and relays the flow's events to caller-supplied
 * callbacks. The paywall comes from PaywallPrefetch, first from its cache and, if that misses,
 * from a recovery call inside an effect. Either onLoaded or onUnavailable reports the result. One
 * listener object is created once and reads every callback through updated state holders, so
 * callers can pass new lambdas on each recomposition. A close from the flow is checked against
 * canClose, removes the screen, and reports onClose one frame later.
 */
package com.talnevia.billing

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseParameters
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.ui.SelnodexFlowInsets
import com.selnodex.ui.SelnodexFlowScreen
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.listeners.SelnodexFlowDefaultEventListener
import com.selnodex.ui.listeners.SelnodexFlowEventListener

@Composable
fun TalneviaPaywall(
    placementId: String,
    modifier: Modifier = Modifier,
    onLoaded: (LoadedSelnodexPaywall) -> Unit = {},
    onShown: () -> Unit = {},
    onUnavailable: (String) -> Unit = {},
    onClose: () -> Unit = {},
    canClose: () -> Boolean = { true },
    onCustomAction: (String) -> Unit = {},
    onOpenUrl: (Context, String) -> Unit = { _, _ -> },
    onProductSelected: (SelnodexPaywallProduct) -> Unit = {},
    onPurchaseStarted: (SelnodexPaywallProduct, activityContext: Context) -> Unit = { _, _ -> },
    onPurchased: (SelnodexPurchaseResult, SelnodexPaywallProduct) -> Unit = { _, _ -> },
    onPurchaseFailed: (SelnodexError, SelnodexPaywallProduct) -> Unit = { _, _ -> },
    onRestored: (SelnodexProfile) -> Unit = {},
    onRestoreFailed: (SelnodexError) -> Unit = {},
) {
    // These state holders let the listener and effects, which are each created once, always call
    // the newest lambda the caller passed without being rebuilt.
    val onLoadedState = rememberUpdatedState(onLoaded)
    val onShownState = rememberUpdatedState(onShown)
    val onUnavailableState = rememberUpdatedState(onUnavailable)
    val onCloseState = rememberUpdatedState(onClose)
    val canCloseState = rememberUpdatedState(canClose)
    val onCustomActionState = rememberUpdatedState(onCustomAction)
    val onOpenUrlState = rememberUpdatedState(onOpenUrl)
    val onProductSelectedState = rememberUpdatedState(onProductSelected)
    val onPurchaseStartedState = rememberUpdatedState(onPurchaseStarted)
    val onPurchasedState = rememberUpdatedState(onPurchased)
    val onPurchaseFailedState = rememberUpdatedState(onPurchaseFailed)
    val onRestoredState = rememberUpdatedState(onRestored)
    val onRestoreFailedState = rememberUpdatedState(onRestoreFailed)

    // Keyed on placementId, so a new placement reads the cache again; null here means the cache
    // had nothing and recovery is left to the effect below.
    var loaded by remember(placementId) { mutableStateOf(PaywallPrefetch.cached(placementId)) }
    // Not keyed to placementId, so once set it stays true for the life of this composition, even
    // if the placement changes.
    var closeRequested by remember { mutableStateOf(false) }

    // Close is delivered one frame after the request, once the flow screen has been removed.
    LaunchedEffect(closeRequested) {
        // The effect also runs on first launch with false and does nothing then; only the change
        // from false to true delivers onClose.
        if (closeRequested) {
            withFrameNanos { }
            onCloseState.value.invoke()
        }
    }

    // Runs once per placementId. Each run that completes calls exactly one of onLoaded or
    // onUnavailable.
    LaunchedEffect(placementId) {
        var current = loaded
        if (current == null) {
            Log.e(
                "TalneviaPaywall",
                "Not in memory placement=$placementId state=${PaywallPrefetch.state(placementId)}"
            )
            current = PaywallPrefetch.recover(placementId)
            // Writing the recovered paywall into state triggers recomposition, which shows the
            // flow screen below.
            if (current != null) loaded = current
        }
        if (current != null) {
            onLoadedState.value.invoke(current)
        } else {
            onUnavailableState.value.invoke(
                "paywall no disponible placement=$placementId state=${PaywallPrefetch.state(placementId)}"
            )
        }
    }

    // Created without keys, so the object and the placementId it logs come from the first
    // composition. Callback reads still go through the state holders, so they stay current.
    val listener = remember {
        object : SelnodexFlowDefaultEventListener() {
            override fun onActionPerformed(action: SelnodexUI.Action, context: Context) {
                when (action) {
                    is SelnodexUI.Action.Close -> {
                        // canClose is evaluated at the moment of the action. If it returns false,
                        // the flow stays on screen and no state changes.
                        if (canCloseState.value.invoke()) {
                            closeRequested = true
                        } else {
                            Log.d("TalneviaPaywall", "Close ignorado: paywall hard placement=$placementId")
                        }
                    }
                    is SelnodexUI.Action.Custom -> {
                        Log.d("TalneviaPaywall", "customId=${action.customId}")
                        onCustomActionState.value.invoke(action.customId)
                    }
                    is SelnodexUI.Action.OpenUrl -> onOpenUrlState.value.invoke(context, action.url)
                }
            }

            override fun onFlowShown(context: Context) {
                onShownState.value.invoke()
            }

            override fun onProductSelected(product: SelnodexPaywallProduct, context: Context) {
                onProductSelectedState.value.invoke(product)
            }

            /**
             * Answers immediately with default parameters built with no options, for every
             * product.
             */
            override fun onAwaitingPurchaseParams(
                product: SelnodexPaywallProduct,
                context: Context,
                onPurchaseParamsReceived: SelnodexFlowEventListener.PurchaseParamsCallback,
            ) = onPurchaseParamsReceived.invoke(SelnodexPurchaseParameters.Builder().build())

            override fun onPurchaseStarted(product: SelnodexPaywallProduct, context: Context) {
                // The product-selected callback fires again before the purchase-started callback,
                // so callers see the selection even when no separate selection event came first.
                onProductSelectedState.value.invoke(product)
                onPurchaseStartedState.value.invoke(product, context)
            }

            override fun onPurchaseFinished(
                purchaseResult: SelnodexPurchaseResult,
                product: SelnodexPaywallProduct,
                context: Context,
            ) {
                onPurchasedState.value.invoke(purchaseResult, product)
            }

            override fun onPurchaseFailure(
                error: SelnodexError,
                product: SelnodexPaywallProduct,
                context: Context,
            ) {
                Log.e("TalneviaPaywall", "Purchase failed product=${product.vendorProductId} ${error.describe()}")
                onPurchaseFailedState.value.invoke(error, product)
            }

            override fun onRestoreStarted(context: Context) {
                Log.d("RestoreTrace", "Restore pulsado en paywall placement=$placementId")
            }

            override fun onRestoreSuccess(profile: SelnodexProfile, context: Context) {
                // Used only for the log line. A missing "premium" entry counts as false.
                val premium = profile.accessLevels["premium"]?.isActive == true
                Log.d("RestoreTrace", "Restore OK en paywall placement=$placementId premium=$premium")
                onRestoredState.value.invoke(profile)
            }

            override fun onRestoreFailure(error: SelnodexError, context: Context) {
                Log.e("RestoreTrace", "Restore FALLIDO en paywall placement=$placementId ${error.message}")
                onRestoreFailedState.value.invoke(error)
            }

            /**
             * Returns true for every product-loading failure and logs nothing, unlike the other
             * failure handlers.
             */
            override fun onLoadingProductsFailure(error: SelnodexError, context: Context): Boolean {
                return true
            }

            override fun onError(error: SelnodexError, context: Context) {
                Log.e("TalneviaPaywall", "Flow error: ${error.message}")
            }

            /**
             * Returns false for every back press; this composable does nothing else with back
             * presses.
             */
            override fun onBackPressed(context: Context): Boolean {
                return false
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // When a close is requested, this becomes null in the same recomposition that starts the
        // close effect. The screen therefore leaves composition before onClose runs a frame later.
        val paywall = loaded?.takeIf { !closeRequested }
        if (paywall != null) {
            // prepare runs once for each distinct paywall instance, before SelnodexFlowScreen is
            // first composed with it. Its result is not used.
            remember(paywall) {
                FlowPresentations.prepare(paywall.configuration, placementId)
            }
            SelnodexFlowScreen(
                paywall.configuration,
                paywallProducts = paywall.products.ifEmpty { null },
                eventListener = listener,
                insets = SelnodexFlowInsets.None,
            )
        }
    }
}
