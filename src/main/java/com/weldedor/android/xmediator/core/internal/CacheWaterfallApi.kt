/*
 * Wraps a WaterfallApi with a cache keyed by placement and format. A cache hit answers
 * fetchWaterfall without calling the delegate. A successful miss records the TTL header in the
 * expiry cache and stores a mediation-only copy of the body. The registry can empty both caches
 * through clear, and fetchNextWaterfall always goes straight to the delegate.
 */
package com.weldedor.android.xmediator.core.internal

import com.weldedor.android.xmediator.core.internal.WaterfallResponseDTO.Companion.withCacheReason
import retrofit2.Response

internal class CacheWaterfallApi(
    private val delegate: WaterfallApi,
    private val mediationCache: MediationCache,
    private val expiryCache: ExpiryCache,
    registry: CacheRegistry,
) : WaterfallApi, Clearable {
    /**
     * Registering in the constructor lets the registry clear this cache through clear.
     */
    init {
        registry.listeners.add(this)
    }

    override fun clear() {
        mediationCache.clear()
        expiryCache.clear()
    }

    override suspend fun fetchWaterfall(
        request: WaterfallRequestDTO,
        placement: String,
        format: String,
    ): Response<WaterfallResponseDTO> {
        val cacheKey = CacheKey(placement, format)
        // A hit returns before the delegate is called and before the expiry cache is touched.
        mediationCache[cacheKey]?.let { return Response.success(it) }

        val result = delegate.fetchWaterfall(request, placement, format)

        if (result.isSuccessful) {
            val headers = result.headers()
            val ttl = headers["x3m-cache-ttl"]?.toLongOrNull()
            // A missing or non-numeric header stores a null TTL.
            expiryCache.store(cacheKey, ttl)
            // Only mediation instances are kept in the cached response.
            result.body()?.let { mediationResponse ->
                mediationCache.put(
                    cacheKey,
                    mediationResponse.withCacheReason(mediationResponse.instances.filter { "MEDIATION".equals(it.getMode(), ignoreCase = true) }),
                )
            }
        }

        // Callers get the delegate's response unfiltered; only the cached copy drops non-mediation
        // instances.
        return result
    }

    override suspend fun fetchNextWaterfall(
        request: WaterfallResultRequestDTO,
        placement: String,
        format: String,
    ): Response<WaterfallResponseDTO> = delegate.fetchNextWaterfall(request, placement, format)
}
