/*
 * Builds analytics event parameters for paywall views, CTA clicks and dismissals. Each builder
 * maps the sealed placement to a placement type, reads the current paywall mode and the reported
 * onboarding attempt, and forwards these with the paywall's flow and served content to the mapper.
 * The placement mapping has no else branch, so a new placement subclass fails to compile until it
 * is mapped.
 */
package app.paywall

import com.talnevia.billing.LaunchMetrics
import com.talnevia.billing.PaywallAnalyticsSelnodexMapper
import com.talnevia.billing.PaywallPlacementType
import com.talnevia.billing.paywallMode
import com.talnevia.elysiumsdk.apis.TalneviaPaywallMode
import com.talnevia.elysiumsdk.tracker.PaywallDismissEventParams
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams

object PaywallAnalytics {

    // ─── Placement mapping ────────────────────────────────────────────────

    fun toPlacementType(placement: PaywallPlacement): PaywallPlacementType = when (placement) {
        is FeatureGatePlacement -> if (placement.featureGated) PaywallPlacementType.FeatureGate
                                   else                        PaywallPlacementType.Onboarding
        is NamedFeaturePlacement,
        is GatedFeaturePlacement,
        is LockedFeaturePlacement -> PaywallPlacementType.FeatureGate

        is PromoPlacement,
        is PromoFlagPlacement -> PaywallPlacementType.Promo

        is OnboardingRoute,
        is AdLifecycle,
        is IndexedLambda,
        is ConsentInfoListener -> PaywallPlacementType.Onboarding
    }

    // ─── Paywall mode mapping ─────────────────────────────────────────────

    fun currentPaywallType() = when (paywallMode()) {
        // Maps the SOFT and HARD modes one to one to view event paywall types.
        TalneviaPaywallMode.SOFT -> PaywallViewEventParams.PaywallType.SOFT
        TalneviaPaywallMode.HARD -> PaywallViewEventParams.PaywallType.HARD
    }

    // ─── Event param builders ─────────────────────────────────────────────

    fun viewParams(
        paywall: PaywallHolder,
        placementType: PaywallPlacement,
    ): PaywallViewEventParams {
        val p        = paywall.loaded
        // Null when no onboarding attempt has been reported, and passed on as null.
        val template = LaunchMetrics.reportedOnboardingAttempt?.value
        val type     = currentPaywallType()
        // A paywall with no products is reported through the single-product mapper with a null
        // product; otherwise the full product list goes to the multi-product mapper.
        return if (p.products.isEmpty())
            PaywallAnalyticsSelnodexMapper.toEventParams(
                p.flow, null, toPlacementType(placementType),
                servedContent = p.servedContent.value, onboardingAttempt = template, defaultPaywallType = type,
            )
        else
            PaywallAnalyticsSelnodexMapper.toMultiProductEventParams(
                p.flow, p.products, toPlacementType(placementType), ", ",
                p.servedContent.value, template, type,
            )
    }

    /**
     * The priceIndex goes to the mapper unchanged, next to a null argument.
     */
    fun ctaClickParams(
        paywall: PaywallHolder,
        product: ProductHolder,
        placementType: PaywallPlacement,
        priceIndex: Int,
    ) = PaywallAnalyticsSelnodexMapper.toCtaClickParams(
        paywall.loaded.flow, product.product, toPlacementType(placementType), priceIndex, null,
        paywall.loaded.servedContent.value, LaunchMetrics.reportedOnboardingAttempt?.value, currentPaywallType(),
    )

    /**
     * A null product is forwarded as null, so dismissals without a chosen product are still
     * reported.
     */
    fun dismissParams(
        paywall: PaywallHolder,
        product: ProductHolder?,
        placementType: PaywallPlacement,
        dismissMethod: PaywallDismissEventParams.DismissMethod,
        priceIndex: Int,
    ) = PaywallAnalyticsSelnodexMapper.toDismissParams(
        paywall.loaded.flow, product?.product, toPlacementType(placementType), dismissMethod,
        priceIndex, paywall.loaded.servedContent.value, LaunchMetrics.reportedOnboardingAttempt?.value, currentPaywallType(),
    )
}
