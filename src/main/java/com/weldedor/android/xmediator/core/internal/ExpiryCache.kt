/*
 * Two calls: store passes a CacheKey with a nullable Long ttl, and clear takes no arguments.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * How long the waterfall answers of each placement and format may be kept; a null ttl stops
 * keeping them.
 */
internal interface ExpiryCache {
    fun store(key: CacheKey, ttl: Long?)

    fun clear()
}
