/*
 * Handles the step past the paywall as a (Boolean) -> Unit callback. It runs once per navigation:
 * it saves initial preferences in the background, reports an X-button dismiss when the user leaves
 * without being premium, and then picks one of three navigator routes. It sets navigatingState but
 * never clears it, so later calls do nothing until the flag is cleared.
 */
package app.onboarding

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.paywall.PaywallAnalytics
import app.paywall.PaywallHolder
import app.paywall.PaywallPlacement
import app.paywall.PremiumState
import app.paywall.ProductHolder
import app.setup.ConsentStore
import com.talnevia.billing.OfferPaywall
import com.talnevia.billing.PaywallAnalyticsSelnodexMapper
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.talnevia.elysiumsdk.tracker.PaywallDismissEventParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import cafe.adriel.voyager.navigator.Navigator

private class NavigateNextAction(
    private val paywall: PaywallPlacement,
    private val context: Context,
    private val scope: CoroutineScope,
    private val navigatingState: MutableState<Boolean>,
    private val viewModel: ConsentStore,
    private val productState: MutableState<PaywallHolder?>,
    private val selectedProductState: MutableState<ProductHolder?>,
    private val timeOnPaywallState: MutableLongState,
    private val onboardingFlow: Navigator
) : (Boolean) -> Unit {
    override fun invoke(isSubscribed: Boolean) {
        // Guards against double taps: a second call while the flag is set returns at once.
        if (navigatingState.value) return
        navigatingState.value = true

        Log.d("SelnodexUI", "navigateNext — showPaywall=$isSubscribed subscription=${PremiumState.subscription.value}")

        // The save runs on a separate scope from the navigation launches below and is not awaited,
        // so navigation does not wait for it.
        IntroductionScreen.backgroundScope.launch {
            viewModel.saveInitialPrefs(context)
        }

        // Only an explicit true counts as premium; null or false does not.
        val isPremiumNow = PremiumState.subscription.value == true
        val ph = productState.value

        // Track paywall dismiss when the user closes it with the X button
        if (!isSubscribed && !isPremiumNow && ph != null) {
            // Falls back to the paywall's first product when none was selected. If that list is
            // empty, the dismiss is reported with a null product.
            val dismissProduct = selectedProductState.value ?: ph.paywall.products.firstOrNull()?.let { ProductHolder(it) }
            TalneviaEventTracker.trackPaywallDismiss(
                PaywallAnalytics.dismissParams(
                    paywall = ph,
                    product = dismissProduct,
                    placement = paywall,
                    dismissMethod = PaywallDismissEventParams.DismissMethod.X_BUTTON,
                    timeOnPaywallMs = PaywallAnalyticsSelnodexMapper.computeTimeOnPaywallMs(timeOnPaywallState.longValue)
                ),
                context
            )
        }

        // Branch order: premium users always take the post-paywall route. Otherwise a false
        // argument leads to the offer paywall when OfferPaywall allows it, and every other case
        // navigates without an offer.
        if (isPremiumNow) {
            scope.launch { onboardingFlow.navigateAfterPaywall() }
        } else if (!isSubscribed && OfferPaywall.shouldShow(PremiumState.isPremium())) {
            // The offer is marked as shown at the moment this route is chosen, before the
            // navigation is launched.
            OfferPaywall.markShown()
            scope.launch { onboardingFlow.showOfferPaywall() }
        } else {
            scope.launch { onboardingFlow.navigateWithoutOffer() }
        }
    }
}
