/*
 * Caches waterfall responses per key, but only for keys that store has first given a ttl. put is
 * ignored for keys without a ttl. get returns a response only while its age on the uptime clock,
 * counted from the put, is below the ttl. An expired response is dropped but its ttl is kept, so a
 * later put can refill the key. store with a null ttl removes both entries, and clear empties both
 * maps.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

internal class CacheStore : MediationCache, ExpiryCache {

    private val clock: TimeSource = UptimeClock()
    private val responses = ConcurrentHashMap<CacheKey, WaterfallResponseDTOCacheable>()
    private val ttls = ConcurrentHashMap<CacheKey, Long>()

    private fun ttlSavingMessage(ttl: Long, placementId: CacheKey) =
        "Saving ttl $ttl for placement $placementId"

    /**
     * A new non-null ttl replaces the old one and leaves any stored response alone, so the new ttl
     * is measured against that response's original timestamp.
     */
    override fun store(key: CacheKey, ttl: Long?) {
        if (ttl != null) {
            XMediatorLogger.debug(Category.cacheRepository) { ttlSavingMessage(ttl, key) }
            ttls[key] = ttl
        } else {
            if (ttls.containsKey(key)) {
                XMediatorLogger.debug(Category.cacheRepository) { ttlRemovalMessage(key) }
                responses.remove(key)
                ttls.remove(key)
            }
        }
    }

    override fun clear() {
        XMediatorLogger.debug(Category.cacheRepository) { clearingCacheMessage() }
        responses.clear()
        ttls.clear()
    }

    override fun get(key: CacheKey): WaterfallResponseDTO? {
        val ttl = ttls[key]

        return if (ttl != null) {
            val cached = responses[key]

            if (cached == null) {
                XMediatorLogger.debug(Category.cacheRepository) { emptyCacheMessage(key) }
                return null
            }

            // Example: a response put at 10_000 with ttl 5_000 is returned at 14_999, where
            // elapsed is 4_999. At 15_000 it is expired and removed.
            val elapsed = clock.currentMillis() - cached.timestamp
            if (elapsed < ttl) {
                XMediatorLogger.debug(Category.cacheRepository) { cachedResponseMessage(key) }
                cached.waterfall
            } else {
                XMediatorLogger.debug(Category.cacheRepository) { expiredMessage(key, elapsed, ttl) }
                // Only the response is removed here; ttls keeps the key, so put still accepts a
                // new response for it.
                responses.remove(key)
                null
            }
        } else {
            XMediatorLogger.debug(Category.cacheRepository) { emptyCacheMessageForPlacement(key) }
            null
        }
    }

    override fun put(key: CacheKey, response: WaterfallResponseDTO) {
        if (ttls[key] != null) {
            XMediatorLogger.debug(Category.cacheRepository) { savingResponseMessage(key) }
            responses[key] = WaterfallResponseDTOCacheable(response, clock.currentMillis())
        }
    }

    private fun emptyCacheMessage(placementId: CacheKey) = "Cache empty for placement $placementId"
    private fun emptyCacheMessageForPlacement(placementId: CacheKey) = "Cache empty for placement $placementId"
    private fun cachedResponseMessage(placementId: CacheKey) = "Returning cached response for placement $placementId"
    private fun ttlRemovalMessage(placementId: CacheKey) = "Removing cache for placement $placementId because ttl is null"
    private fun savingResponseMessage(placementId: CacheKey) = "Saving response for placement $placementId"
    private fun expiredMessage(
        placementId: CacheKey,
        elapsed: Long,
        ttl: Long,
    ) = "Cache expired for placement $placementId $elapsed >= $ttl"
    private fun clearingCacheMessage() = "Clearing cache repository"

    /**
     * timestamp is the clock reading taken when put stored the response, and get measures age from
     * it.
     */
    data class WaterfallResponseDTOCacheable(val waterfall: WaterfallResponseDTO, val timestamp: Long)
}
