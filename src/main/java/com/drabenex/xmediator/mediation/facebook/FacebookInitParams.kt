package com.drabenex.xmediator.mediation.facebook

/**
 * Set removes duplicate placement ids.
 */
internal data class FacebookInitParams(
    val placementIds: Set<String>,
    val mediationName: String
) {
    /**
     * Empty so extension functions can be attached to it.
     */
    companion object
}
