package app.elvizo.presentation

import androidx.compose.runtime.Composable
import app.paywall.FeatureGatePlacement
import app.paywall.PaywallPlacement
import app.paywall.PromoPlacement
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import com.talnevia.billing.TalneviaPaywall
import com.talnevia.billing.mainPaywallPlacementId

/**
 * The in-app paywall of [route]'s placement (the main paywall when it names none); it closes back
 * to the screen below when closed or when no paywall can be shown.
 */
class PaywallScreen(val route: PaywallPlacement? = null) : Screen {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.current
        TalneviaPaywall(
            placementId = when (route) {
                is FeatureGatePlacement -> route.rawPlacementId
                is PromoPlacement -> route.rawPlacementId
                else -> mainPaywallPlacementId()
            },
            onUnavailable = { navigator?.pop() },
            onClose = { navigator?.pop() },
        )
    }
}
