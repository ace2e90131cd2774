package com.drabenex.xmediator.mediation.moloco.entities

internal data class MolocoInitParams(
    val appKey: String,
    val name: String,
    val version: String,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean
) {
    /**
     * Empty companion so factory extensions can be attached.
     */
    companion object
}
