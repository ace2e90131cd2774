package com.talnevia.billing

import android.util.Log
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.apis.OfferCap

/**
 * Oferta de retención servida desde el placement de oferta de [TalneviaFlows].
 */
internal object OfferPaywall {
    /** Oferta vista en ESTA sesión. */
    @Volatile
    private var shownThisSession = false

    /**
     * Once set, this flag stays true for the rest of the process, since nothing shown resets it.
     */
    fun markShown() {
        shownThisSession = true
    }

    /** Placement de la oferta. */
    fun placementId(): String = TalneviaFlows.defaults.offer

    /**
     * Gate de aparición: cap del dashboard + NO premium + oferta ya en memoria.
     */
    fun shouldShow(isPremium: Boolean): Boolean {
        // A cheap session or premium check comes first, so the remote cap is never read for these
        // users.
        if (shownThisSession || isPremium) return false
        // With no cap set, the default is FIRST_SESSION, which allows the offer only on the first
        // onboarding attempt.
        val shouldShowBySession = when (IntegrationSDK.getOfferCap() ?: OfferCap.FIRST_SESSION) {
            OfferCap.FIRST_SESSION -> LaunchMetrics.onboardingAttempt == OnboardingAttempt.FIRST
            OfferCap.NEVER -> false
            OfferCap.EVERY_SESSION -> true
        }
        if (!shouldShowBySession) return false
        // The offer only shows if it is already prefetched, which avoids a load during the flow.
        if (PaywallPrefetch.cached(placementId()) == null) {
            Log.d("OnboardingRoute", "Oferta ${placementId()} no está en memoria: se salta")
            return false
        }
        return true
    }

    /**
     * Precarga la oferta cuando el cap permite mostrarla en cada sesión.
     */
    internal fun preloadForReturningUser() {
        // Preloading only happens for EVERY_SESSION. A null cap falls back to FIRST_SESSION, so it
        // is skipped here.
        if (IntegrationSDK.getOfferCap() != OfferCap.EVERY_SESSION) return
        val placementId = placementId()
        PaywallPrefetch.preload(
            listOf(placementId),
            listOf(placementId),
        )
    }
}
