/*
 * Holds one ad format's settings as read by Gson: cache size bounds, eager and lazy placement
 * lists, parallelism and an optional retry block. toAdTypeConfig converts these into
 * AdTypePlacements, tagged with the AdFormat the caller supplies.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class AdTypeConfigDTO {
    /**
     * When "min", "max" or "parallelism" is missing, it stays 0 rather than null.
     */
    @SerializedName("min") private var minCache = 0

    @SerializedName("max") private var maxCache = 0

    @SerializedName("eager_placements") private var eagerPlacements: List<PlacementDto>? = null

    @SerializedName("lazy_placements") private var lazyPlacements: List<PlacementDto>? = null

    @SerializedName("parallelism") private var parallelism = 0

    @SerializedName("retry") private var retry: RetryDTO? = null

    /**
     * Missing placement lists become empty lists. A missing retry block falls back to
     * RetryPolicy2(3000L, 4, 2).
     */
    fun toAdTypeConfig(adFormat: AdFormat): AdTypePlacements =
        AdTypePlacements(
            eagerPlacements.orEmpty().map { it.toPlacement() },
            lazyPlacements.orEmpty().map { it.toPlacement() },
            CacheSizeRange(minCache, maxCache),
            retry?.toRetryPolicy() ?: RetryPolicy2(3000L, 4, 2),
            Concurrency(parallelism),
            adFormat,
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdTypeConfigDTO) return false
        return minCache == other.minCache &&
            maxCache == other.maxCache &&
            eagerPlacements == other.eagerPlacements &&
            lazyPlacements == other.lazyPlacements &&
            parallelism == other.parallelism &&
            retry == other.retry
    }

    override fun hashCode(): Int {
        // The Int fields feed the hash directly, while the nullable lists and retry add 0 when
        // null.
        var result = minCache
        result = 31 * result + maxCache
        result = 31 * result + eagerPlacements.hashCode()
        result = 31 * result + lazyPlacements.hashCode()
        result = 31 * result + parallelism
        result = 31 * result + retry.hashCode()
        return result
    }

    override fun toString(): String = "AdTypeConfigDTO(minCache=$minCache, maxCache=$maxCache, eagerPlacements=$eagerPlacements, lazyPlacements=$lazyPlacements, parallelism=$parallelism, retryDTO=$retry)"
}
