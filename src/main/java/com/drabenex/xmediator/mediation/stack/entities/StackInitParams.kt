package com.drabenex.xmediator.mediation.stack.entities

internal data class StackInitParams(
    val sellerId: String,
    val storeUrl: String? = null,
    val storeId: String? = null,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean,
) {
    /**
     * Empty companion lets factory extensions be declared elsewhere as StackInitParams functions.
     */
    companion object
}
