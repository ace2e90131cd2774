package com.talnevia.billing

import com.selnodex.models.SelnodexPlacementFetchPolicy

/**
 * Caché y timeouts por defecto de Selnodex.
 */
object SelnodexFetchDefaults {
    /**
     * Six hours: 6 * 60 * 60 * 1000 = 21,600,000 ms.
     */
    const val MAX_AGE_MS = 6 * 60 * 60 * 1000L
    /**
     * Returns cached data younger than MAX_AGE_MS, else loads fresh.
     */
    val FETCH_POLICY: SelnodexPlacementFetchPolicy = SelnodexPlacementFetchPolicy.ReturnCacheDataIfNotExpiredElseLoad(
        MAX_AGE_MS,
    )
    const val TIMEOUT_SECONDS = 5
    const val RECOVERY_TIMEOUT_SECONDS = 1
    const val RECOVERY_MS = 1000L

    /** Máximo a esperar la atribución tras la activación. */
    const val ATTRIBUTION_WAIT_MS = 1500L
}
