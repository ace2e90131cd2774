/*
 * Keyed store of waterfall responses by CacheKey; get returns a nullable DTO and clear empties
 * every entry.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * The waterfall answers kept per placement and format, read back while still fresh.
 */
internal interface MediationCache {
    operator fun get(key: CacheKey): WaterfallResponseDTO?

    fun put(key: CacheKey, response: WaterfallResponseDTO)

    fun clear()
}
