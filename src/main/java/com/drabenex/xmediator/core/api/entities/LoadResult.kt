package com.drabenex.xmediator.core.api.entities

/**
 * Defines the information of a load result.
 */
data class LoadResult internal constructor(

    /**
     * The id of the waterfall being loaded.
     */
    val waterfallId: String,

    /**
     * All the instances information of the waterfall being loaded.
     */
    val instances: List<InstanceResult>,

    /**
     * The id of the lifecycle.
     */
    val lifecycleId: String,

    val extras: Map<String, Any>,
) {
    /**
     * Computed once at construction; instances is a List, so later changes elsewhere do not update
     * this flag.
     */
    val isSuccessful: Boolean = successResultOrNull() != null

    /**
     * Returns the first Success in list order, or null when none succeeded or the list is empty.
     */
    fun successResultOrNull(): InstanceResult.Success? =
        instances.filterIsInstance<InstanceResult.Success>().firstOrNull()
}
