/*
 * Wraps one of three deferred actions as a no-argument function and picks which to run by kind
 * each time it is invoked. Kind 0 ends any active connection, sets ad flags and returns to the
 * home screen. Kind 1 either arms a retry once or routes to the home or paywall screen. Any other
 * kind hands its stored values to p.a.a. Fields are untyped and are cast on every invoke, so the
 * values supplied must match the kind.
 */
package app.transfer

import android.app.Activity
import app.elvizo.presentation.HomeScreen
import app.elvizo.presentation.PaywallScreen
import app.billing.ConnectionViewModel
import app.billing.TransferViewModel
import app.paywall.PaywallConfig
import app.paywall.PremiumState
import ads.AdsManager
import cafe.adriel.voyager.navigator.Navigator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.p
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.i

class ActionInvoker private constructor(
    private val kind: Int,
    private val state: Any?,
    private val activity: Any?,
    private val callback: Any?,
    private val onboarding: Boolean,
) : () -> Any? {

    /**
     * Stores the navigator as callback. Kind is left to the caller and must be 0 or 1, or the
     * casts in the else branch fail.
     */
    constructor(state: Any?, activity: Any?, onboarding: Boolean, navigator: Navigator?, kind: Int) :
        this(kind, state, activity, navigator, onboarding)

    /**
     * Fixes kind at 2, so invoke always takes the else branch, with the renderer, dismiss function
     * and event function in state, activity and callback.
     */
    constructor(renderer: i, onDismiss: () -> Unit, onEvent: (Any?) -> Unit, onboarding: Boolean) :
        this(2, renderer, onDismiss, onEvent, onboarding)

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val vm = state as ConnectionViewModel
            // The connection is stopped only when a device is currently connected.
            if (vm.observeConnectionStateUseCase().connectedDevice.value != null) vm.stopAllConnectionsUseCase()
            AdsManager.instance.appOpenSuppressed = true
            val act = callback as Navigator
            val hostActivity = activity as Activity?
            if (hostActivity != null) {
                // Navigation runs inside the interstitial's completion lambda, so the home screen
                // appears only when the ad call invokes it. The placement name depends on
                // onboarding.
                AdsManager.instance.showInterstitial(hostActivity, if (onboarding) "onboarding_transfer" else "transfer") { act.navigate(HomeScreen()) }
            } else {
                // With no activity there is no interstitial, so these flags are set and navigation
                // happens at once.
                AdsManager.instance.skipNextAppOpen = true
                AdsManager.instance.appOpenEnabled = true
                act.navigate(HomeScreen())
            }
            Unit
        }
        1 -> {
            val retryCount = state as TransferCompleteScreen
            val vm = activity
            // For example, during onboarding with an unfinished transfer and retryCount 0, the
            // first call sets it to 1 and does not navigate. A second call sees 1 and navigates. A
            // null view model always navigates.
            if (retryCount.retryCount.intValue == 0 && vm != null && !(vm as TransferViewModel).transferState.isComplete() && onboarding) {
                retryCount.retryCount.intValue = 1
            } else {
                // A null premium value counts as not premium and leads to the paywall. A null
                // navigator means nothing happens.
                if (PremiumState.isPremium.value == true) (callback as Navigator?)?.navigate(HomeScreen()) else (callback as Navigator?)?.navigate(PaywallScreen(PaywallConfig()))
            }
            Unit
        }
        else -> {
            p.a.a(state as i, activity as () -> Unit, callback as (Any?) -> Unit, onboarding)
        }
    }

}
