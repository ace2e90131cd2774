/*
 * Shows the onboarding flow for a placement and passes its events to the caller's callbacks. It
 * uses a flow already held by OnboardingFlowPrefetch, or recovers one, and reports onUnavailable
 * when neither exists. A listener object, created once, keeps its own counters and flags, and it
 * reads the callbacks through updated-state delegates. Close, back and show_paywall do not call
 * onClose or onShowPaywall directly. They set the closeRequested or paywallRequested state, which
 * removes the flow screen, and the matching callback runs one frame later.
 */
package com.talnevia.billing

import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.ui.SelnodexFlowScreen
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.listeners.SelnodexFlowDefaultEventListener
import kotlinx.coroutines.launch

/**
 * Only onUnavailable, onOpenUrl, onClose and onShowPaywall must be supplied. The rest default to
 * no-ops, except closeAllowed, which defaults to allowing every close.
 */
@Composable
fun TalneviaOnboarding(
    placementId: String? = null,
    paywallPlacementId: String? = null,
    onUnavailable: (String) -> Unit,
    onOpenUrl: (Context, String) -> Unit,
    onClose: () -> Unit,
    /** Recibe si ya se mostró la última pantalla; por defecto siempre permite cerrar. */
    closeAllowed: (Boolean) -> Boolean = { true },
    onShowPaywall: () -> Unit,
    onFlowShown: (String) -> Unit = {},
    onScreenShown: (Int, Boolean) -> Unit = { _, _ -> },
    onPurchased: (SelnodexPurchaseResult, SelnodexPaywallProduct) -> Unit = { _, _ -> },
    onPurchaseFailed: (SelnodexError, SelnodexPaywallProduct) -> Unit = { _, _ -> },
    onRestored: (SelnodexProfile) -> Unit = {},
    onRestoreFailed: (SelnodexError) -> Unit = {},
    /** Se invoca una sola vez al mostrarse la última pantalla del flujo. */
    onPaywallShown: (LoadedSelnodexPaywall) -> Unit = {},
    onProductSelected: (SelnodexPaywallProduct) -> Unit = {},
    /** Compra iniciada desde el paywall del flujo (onPurchaseStarted del SDK). */
    onPurchaseStarted: (SelnodexPaywallProduct, Context) -> Unit = { _, _ -> },
    /**
     * Si es true, el paywall solo se abre con show_paywall; Close y atrás en la
     * última pantalla cierran el flujo sin abrir ningún paywall.
     */
    paywallOnlyOnShowPaywall: Boolean = false,
    /** Precarga el paywall de plan en segundo plano mientras se navega el onboarding. */
    prefetchPaywall: Boolean = true,
) {
    // A null or blank placementId, for example "  ", falls back to
    // onboardingRoute().flowPlacementId. That fallback is still checked for blank in the effects
    // below.
    val resolvedPlacement = placementId
        ?.takeIf(String::isNotBlank)
        ?: onboardingRoute().flowPlacementId
    // Same fallback rule as the flow placement, using mainPaywallPlacementId().
    val resolvedPaywall = paywallPlacementId
        ?.takeIf(String::isNotBlank)
        ?: mainPaywallPlacementId()

    // Referencias siempre actualizadas a los callbacks para el listener y los efectos.
    val unavailable by rememberUpdatedState(onUnavailable)
    val openUrl by rememberUpdatedState(onOpenUrl)
    val close by rememberUpdatedState(onClose)
    val closeAllowed by rememberUpdatedState(closeAllowed)
    val showPaywall by rememberUpdatedState(onShowPaywall)
    val flowShown by rememberUpdatedState(onFlowShown)
    val screenShown by rememberUpdatedState(onScreenShown)
    val purchased by rememberUpdatedState(onPurchased)
    val purchaseFailed by rememberUpdatedState(onPurchaseFailed)
    val restored by rememberUpdatedState(onRestored)
    val restoreFailed by rememberUpdatedState(onRestoreFailed)
    val paywallShown by rememberUpdatedState(onPaywallShown)
    val productSelected by rememberUpdatedState(onProductSelected)
    val purchaseStarted by rememberUpdatedState(onPurchaseStarted)
    // The paywall placement is also read through a delegate, because the listener is built once
    // and logs and prefetches it later.
    val paywallPlacement by rememberUpdatedState(resolvedPaywall)

    // This is recomputed only when resolvedPlacement changes. It starts as the cached flow for a
    // non-blank placement, or null, and may later be filled by the recovery effect.
    var prefetched by remember(resolvedPlacement) {
        mutableStateOf(
            resolvedPlacement
                ?.takeIf(String::isNotBlank)
                ?.let(OnboardingFlowPrefetch::cached)
        )
    }
    // Petición de abrir el paywall: oculta el flujo y avisa a onShowPaywall en el siguiente frame.
    var paywallRequested by remember { mutableStateOf(false) }
    // El cierre se difiere al siguiente frame, igual que onShowPaywall.
    var closeRequested by remember { mutableStateOf(false) }
    // Productos del flujo, cargados una sola vez al mostrarse.
    var flowProducts by remember { mutableStateOf<List<SelnodexPaywallProduct>?>(null) }
    val scope = rememberCoroutineScope()
    // The variation reported to onFlowShown is the loaded flow's variationId, or else the
    // placement, or else an empty string.
    val variation by rememberUpdatedState(prefetched?.flow?.variationId ?: resolvedPlacement ?: "")

    // Precarga del paywall de plan en segundo plano.
    LaunchedEffect(resolvedPaywall) {
        // The prefetch runs on first composition and again whenever the resolved paywall placement
        // changes, but only if prefetching is enabled and the placement is non-blank.
        if (prefetchPaywall && !resolvedPaywall.isNullOrBlank()) {
            PaywallPrefetch.fetch(resolvedPaywall)
        }
    }

    // Waiting one frame lets the Box drop SelnodexFlowScreen, since paywallRequested hides it,
    // before onShowPaywall runs.
    LaunchedEffect(paywallRequested) {
        if (!paywallRequested) return@LaunchedEffect
        // This suspends until the next frame, so the recomposition that removes the flow screen
        // lands before the callback.
        withFrameNanos { }
        showPaywall()
    }

    // This mirrors the paywall path. closeRequested is never reset, so the flow stays hidden after
    // a close.
    LaunchedEffect(closeRequested) {
        if (!closeRequested) return@LaunchedEffect
        withFrameNanos { }
        close()
    }

    // The checks run in order: a blank placement reports unavailable and stops, a flow already
    // cached needs nothing, and otherwise recovery is tried once.
    LaunchedEffect(resolvedPlacement) {
        if (resolvedPlacement.isNullOrBlank()) {
            unavailable("sin placement_id de onboarding")
            return@LaunchedEffect
        }
        // prefetched here holds the value remembered for this same placement, so a cache hit skips
        // recovery.
        if (prefetched != null) return@LaunchedEffect
        // On success, setting prefetched recomposes the Box, which then shows the flow screen.
        val recoveredLoaded = OnboardingFlowPrefetch.recover(resolvedPlacement)
        if (recoveredLoaded != null) {
            prefetched = recoveredLoaded
        } else {
            unavailable(
                "onboarding no está en memoria placement=$resolvedPlacement " +
                    "state=${OnboardingFlowPrefetch.state(resolvedPlacement)}"
            )
        }
    }

    // The listener is remembered with no keys, so these local flags and the counter live as long
    // as the composable stays in composition.
    val eventListener = remember {
        var openingPaywall = false
        var productsRequested = false
        var paywallReported = false
        var lastScreenShown = false
        var screenCounter = 0

        object : SelnodexFlowDefaultEventListener() {
            fun openPaywall(reason: String) {
                // Only the first request per listener sets paywallRequested; a Close followed by a
                // back press opens one paywall.
                if (openingPaywall) return
                openingPaywall = true
                Log.d(
                    "OnboardingRoute",
                    "Abro paywall motivo=$reason placement=$paywallPlacement"
                )
                paywallRequested = true
            }

            override fun onActionPerformed(action: SelnodexUI.Action, context: Context) {
                Log.d("OnboardingRoute", "SelnodexFlowScreen onActionPerformed action=$action")
                when (action) {
                    // En la última pantalla el Close abre el paywall de plan; antes cierra directo.
                    SelnodexUI.Action.Close -> {
                        // A hard block comes first. closeAllowed receives whether the last screen
                        // was seen, and false drops the Close entirely.
                        if (!closeAllowed(lastScreenShown)) {
                            // Paywall hard: se ignora el cierre.
                            Log.d("OnboardingRoute", "Close ignorado: paywall hard lastScreenShown=$lastScreenShown")
                        } else if (lastScreenShown && !paywallOnlyOnShowPaywall) {
                            // On the last screen, Close opens the paywall unless
                            // paywallOnlyOnShowPaywall is set, in which case it falls through to a
                            // plain close.
                            openPaywall("close en is_last_screen")
                        } else {
                            closeRequested = true
                        }
                    }

                    is SelnodexUI.Action.Custom ->
                        run {
                            // This is a case-insensitive prefix match, so "SHOW_PAYWALL_annual"
                            // counts. Other custom ids are only logged.
                            val showPaywall = action.customId.startsWith("show_paywall", ignoreCase = true)
                            Log.d("OnboardingRoute", "customId=${action.customId} showPaywall=$showPaywall lastScreenShown=$lastScreenShown")
                            // With paywallOnlyOnShowPaywall set, show_paywall opens the paywall
                            // from any screen, not just the last.
                            if (showPaywall && (lastScreenShown || paywallOnlyOnShowPaywall)) {
                                openPaywall("show_paywall lastScreenShown=$lastScreenShown")
                            } else if (showPaywall) {
                                // Sin la última pantalla confirmada por flow_screen_showed no se abre.
                                Log.d("OnboardingRoute", "show_paywall ignorado: falta flow_screen_showed con is_last_screen")
                            }
                        }

                    is SelnodexUI.Action.OpenUrl ->
                        openUrl(context, action.url)
                }
            }

            override fun onAnalyticEvent(
                name: String,
                params: Map<String, Any>,
                context: Context,
            ) {
                // Las pantallas del flujo se cuentan con flow_screen_showed.
                if (name.equals("flow_screen_showed", ignoreCase = true)) {
                    // Every flow_screen_showed event increments the counter, including revisits,
                    // so the first screen reports 1.
                    screenCounter += 1
                    // The flag is overwritten on each screen, so moving to a screen without
                    // is_last_screen clears it again.
                    lastScreenShown = params.isLastOnboardingScreen()
                    screenShown(screenCounter, lastScreenShown)
                    // The paywall is fetched again here, even if the launch-time prefetch already
                    // ran.
                    if (lastScreenShown && prefetchPaywall) {
                        // Al llegar a la pantalla final se precarga el paywall de plan.
                        paywallPlacement?.let(PaywallPrefetch::fetch)
                    }
                    // Solo la última pantalla se reporta como paywall, una única vez.
                    val loadedNow = prefetched
                    // This fires at most once and needs a loaded flow. If the product fetch
                    // started in onFlowShown has not finished, an empty list is passed.
                    if (lastScreenShown && !paywallReported && loadedNow != null) {
                        paywallReported = true
                        paywallShown(LoadedSelnodexPaywall(loadedNow.flow, loadedNow.configuration, flowProducts ?: emptyList()))
                    }
                }
                Log.d("OnboardingRoute", "onAnalyticEvent name=$name lastScreenShown=$lastScreenShown params=$params")
            }

            // Atrás en la última pantalla: cierra o abre el paywall como el Close. Se consume siempre.
            override fun onBackPressed(context: Context): Boolean {
                // Back does nothing before the last screen or when closing is refused, but the
                // press is still reported as handled.
                if (lastScreenShown && closeAllowed(true)) {
                    Log.d("OnboardingRoute", "atrás en el paywall del flujo -> se cierra")
                    // lastScreenShown is true in this branch, which is why closeAllowed is called
                    // with the literal true.
                    if (paywallOnlyOnShowPaywall) closeRequested = true else openPaywall("atrás en is_last_screen")
                }
                return true
            }

            override fun onError(error: SelnodexError, context: Context) {
                Log.e("OnboardingRoute", "SelnodexFlowScreen onError code=${error.selnodexErrorCode} message=${error.message}")
                // Every SDK error goes to onUnavailable, with its code and message.
                unavailable("SelnodexFlowScreen.onError ${error.selnodexErrorCode}: ${error.message}")
            }

            override fun onFlowShown(context: Context) {
                flowShown(variation)
                // Carga los productos del flujo una sola vez.
                val flow = prefetched?.flow
                // productsRequested limits the fetch to one per listener, even if onFlowShown
                // fires again.
                if (flow != null && !productsRequested) {
                    productsRequested = true
                    // The fetch runs in the composition's scope, so it is cancelled if the
                    // composable leaves. Its result is stored as state and later used by
                    // paywallShown.
                    scope.launch { flowProducts = fetchProducts(flow) }
                }
            }

            override fun onProductSelected(product: SelnodexPaywallProduct, context: Context) {
                productSelected(product)
            }

            override fun onPurchaseFailure(
                error: SelnodexError,
                product: SelnodexPaywallProduct,
                context: Context,
            ) {
                Log.e("OnboardingRoute", "purchase failed product=${product.vendorProductId} ${error.describe()}")
                purchaseFailed(error, product)
            }

            override fun onPurchaseFinished(
                purchaseResult: SelnodexPurchaseResult,
                product: SelnodexPaywallProduct,
                context: Context,
            ) {
                Log.d("OnboardingRoute", "purchase finished product=${product.vendorProductId} result=$purchaseResult")
                purchased(purchaseResult, product)
            }

            override fun onPurchaseStarted(product: SelnodexPaywallProduct, context: Context) {
                // A purchase start is also reported as a product selection, before
                // onPurchaseStarted.
                productSelected(product)
                purchaseStarted(product, context)
            }

            override fun onRestoreFailure(error: SelnodexError, context: Context) {
                // resolvedPlacement is the value captured when the listener was created.
                Log.e("RestoreTrace", "Restore FALLIDO en main_flow placement=$resolvedPlacement ${error.describe()}")
                restoreFailed(error)
            }

            override fun onRestoreStarted(context: Context) {
                Log.d("RestoreTrace", "Restore pulsado en main_flow placement=$resolvedPlacement lastScreen=$lastScreenShown")
            }

            override fun onRestoreSuccess(profile: SelnodexProfile, context: Context) {
                Log.d(
                    "RestoreTrace",
                    "Restore OK en main_flow placement=$resolvedPlacement premium=${profile.accessLevels["premium"]?.isActive == true}",
                )
                restored(profile)
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center,
    ) {
        val config = prefetched?.configuration
        // The screen is composed only with a loaded configuration and no pending paywall or close
        // request. Setting either flag removes it.
        if (config != null && !paywallRequested && !closeRequested) {
            // prepare runs once per configuration; its return value is not used.
            remember(config) { FlowPresentations.prepare(config, resolvedPlacement ?: "") }
            SelnodexFlowScreen(config, null, eventListener)
        }
    }
}

// Busca is_last_screen con valor verdadero, también en mapas anidados.
private fun Map<String, Any?>.isLastOnboardingScreen(): Boolean {
    // This walks entries depth-first and returns at the first match, so a true flag in any nested
    // map is enough.
    for ((key, value) in this) {
        // Keys are compared ignoring case. For example, {"screen": {"IS_LAST_SCREEN": "1"}} yields
        // true through the nested check.
        if (key.equals("is_last_screen", ignoreCase = true) && value.isTruthyFlag()) {
            return true
        }
        @Suppress("UNCHECKED_CAST")
        if (value is Map<*, *> && (value as Map<String, Any?>).isLastOnboardingScreen()) {
            return true
        }
    }
    return false
}

/**
 * Booleans pass as they are, and any nonzero number is true (0.5 is true). Only the strings "true"
 * (any case) or "1" count, after trimming. Everything else, including "yes" and null, is false.
 */
private fun Any?.isTruthyFlag(): Boolean = when (this) {
    is Boolean -> this
    is Number -> toDouble() != 0.0
    is String -> trim().let { it.equals("true", ignoreCase = true) || it == "1" }
    else -> false
}
