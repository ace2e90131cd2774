package com.weldedor.android.xmediator.core.internal

/**
 * A class representing a cacheable configuration.
 * This class implements the [Comparable] interface.
 *
 * @property resolutionInfo The resolution information.
 * @property instanceValue The instance value.
 */
internal data class CacheableConfiguration(
    val resolutionInfo: WaterfallInstanceResolutionInfo,
    val instanceValue: InstanceValue,
) : Comparable<CacheableConfiguration> {
    /**
     * Compares two [CacheableConfiguration] objects.
     *
     * @param other The [CacheableConfiguration] to compare to this object.
     * @return An integer value representing the comparison result.
     */
    override fun compareTo(other: CacheableConfiguration): Int {
        // Ordered by instanceValue first. Ties are broken by adapter configuration id, so two
        // configurations with the same value still get a fixed order.
        val priceComparison = instanceValue.compareTo(other.instanceValue)
        if (priceComparison != 0) return priceComparison
        return resolutionInfo.adapterConfiguration.id.compareTo(
            other.resolutionInfo.adapterConfiguration.id,
        )
    }
}
