package com.weldedor.android.xmediator.core.internal

/**
 * The waterfall answers kept on the device by placement id, across starts.
 */
internal interface WaterfallCache {
    /**
     * The waterfall kept for the placement, or null when none is kept or it cannot be read.
     */
    suspend fun fetchWaterfall(placementId: String): WaterfallResponseDTO?

    /**
     * Clears every waterfall kept.
     */
    suspend fun getWaterfall()

    /**
     * Keeps the waterfall under the placement id, so a later fetch for the placement returns it.
     */
    suspend fun saveWaterfall(placementId: String, waterfall: WaterfallResponseDTO)
}
