/*
 * Holds cache statistics by string key, in insertion order because the map is a LinkedHashMap.
 */
package com.weldedor.android.xmediator.core.internal

internal data class AdRepositoryReport(val cacheStatus: LinkedHashMap<String, CacheStats>)
