package com.talnevia.billing

import android.util.Log
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.apis.TalneviaPaywallMode

/** Ruta principal tras el onboarding. */
sealed interface OnboardingRoute {
    /** Flow remoto de Selnodex por placement. */
    data class MainFlow(val placementId: String) : OnboardingRoute

    /** Ruta nativa: fallback si no hay flow principal o no se debe mostrar. */
    data object Native : OnboardingRoute
}

/**
 * Volatile so a route decided on one thread is seen by others.
 */
@Volatile
private var decidedRoute: OnboardingRoute? = null

/** El placement del flow remoto, o null si la ruta es nativa. */
val OnboardingRoute.flowPlacementId: String?
    get() = when (this) {
        is OnboardingRoute.MainFlow -> placementId
        is OnboardingRoute.Native -> null
    }

/** Placement del paywall principal. */
fun mainPaywallPlacementId(): String = TalneviaFlows.defaults.mainPaywall

/**
 * La ruta principal elegida, fijada en la primera consulta y reutilizada después.
 */
fun onboardingRoute(): OnboardingRoute {
    // Once set, the route stays fixed for the process, even if the prefetch finishes later.
    // Without this, the route could change between calls.
    decidedRoute?.let { return it }

    val placementId = TalneviaFlows.defaults.mainFlow
    // Only an already cached flow counts. If the prefetch has not finished, the config is null and
    // isShowEnabled decides from that.
    val onboarding = placementId?.let { OnboardingFlowPrefetch.cached(it) }
    val flow = onboarding?.flow
    val config = flow?.let { it.primaryRemoteConfig() }
    val flowEnabled = isShowEnabled(config)

    val route = if (placementId != null && flowEnabled) {
        OnboardingRoute.MainFlow(placementId)
    } else {
        OnboardingRoute.Native
    }

    decidedRoute = route
    val state = if (placementId != null) OnboardingFlowPrefetch.state(placementId) else null
    val paywall = mainPaywallPlacementId()
    Log.d(
        "OnboardingRoute",
        "ruta=$route main_flow=$placementId cargado=${onboarding != null} show=$flowEnabled estado=$state paywall=$paywall",
    )

    return route
}

/** El modo del paywall: el fijado por código o, si no hay, el de los defaults. */
fun paywallMode(): TalneviaPaywallMode =
    IntegrationSDK.getPaywallMode() ?: TalneviaFlows.defaults.paywallMode

/** Los paywalls se pueden cerrar sin suscribirse (modo SOFT). */
fun paywallsDismissible(): Boolean =
    paywallMode() == TalneviaPaywallMode.SOFT
