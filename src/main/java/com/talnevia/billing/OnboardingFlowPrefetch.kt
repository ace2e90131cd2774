package com.talnevia.billing

import java.util.Locale
import kotlinx.coroutines.Dispatchers

/**
 * Prefetch del flow de onboarding desde Selnodex.
 *
 * Delega en un [FlowStore], parametrizado con la carga real
 * [SelnodexOnboardingFlows.load] y el [LoadedSelnodexOnboarding] que devuelve.
 */
object OnboardingFlowPrefetch {

    /**
     * The loader reads the shared locale field when it runs, not when fetch was called.
     */
    private val store = FlowStore<LoadedSelnodexOnboarding>(
        tag = "OnboardingRoute",
        dispatcher = Dispatchers.IO,
        flowOf = { it.flow },
        load = { placementId, loadTimeoutSeconds ->
            SelnodexOnboardingFlows.load(placementId, locale, loadTimeoutSeconds)
        },
    )

    /** Placement del último onboarding pedido. */
    @Volatile
    private var lastPlacementId: String? = null

    /**
     * Volatile because the loader reads it on an IO thread.
     */
    @Volatile
    private var locale: String = Locale.getDefault().language

    /**
     * Arranca la resolución del flow de [placementId] con el idioma [localeCode].
     * Un placement en blanco se ignora.
     */
    fun fetch(placementId: String, localeCode: String = Locale.getDefault().language) {
        // A blank id returns before locale and lastPlacementId change, so the previous values
        // stay.
        if (placementId.isBlank()) return
        // This must be set before store.fetch so the loader sees it. One locale serves all
        // placements, and the latest fetch wins.
        locale = localeCode
        lastPlacementId = placementId
        store.fetch(placementId)
    }

    fun state(placementId: String): PrefetchState<LoadedSelnodexOnboarding>? =
        store.state(placementId)

    /** El flow ya resuelto de [placementId], o null. */
    fun cached(placementId: String): LoadedSelnodexOnboarding? = store.cached(placementId)

    /** Suspende hasta que [placementId] deje de estar cargando. */
    suspend fun awaitResolved(placementId: String) = store.awaitResolved(placementId)

    /** Relanza la resolución de [placementId] y suspende hasta que resuelve. */
    suspend fun recover(placementId: String): LoadedSelnodexOnboarding? =
        store.recover(placementId)

    /** El flow precargado del último placement de onboarding pedido, para presentarlo. */
    val onboarding: LoadedSelnodexOnboarding?
        get() = lastPlacementId?.let { store.cached(it) }

}
