/*
 * Describes a fallback paywall by a log name and a product placement.
 */
package app.paywall

import com.talnevia.billing.mainPaywallPlacementId

/**
 * The app's own paywall for a placement the paywall SDK does not serve: [name] for the logs, and
 * the placement whose products it offers when its own placement has none (the main paywall's).
 */
class PaywallDesign(val name: String, val placementId: String?) {
    companion object {
        /**
         * The name is the route's class name, such as OnboardingRoute, or "main" for null. The
         * placement is always the main paywall's, whatever the route.
         */
        fun of(route: PaywallPlacement?): PaywallDesign =
            PaywallDesign(route?.javaClass?.simpleName ?: "main", mainPaywallPlacementId())
    }
}
