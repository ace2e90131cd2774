/*
 * Serializable holder for a fidelity level with its nonce, timestamp and signature, each optional
 * and null by default.
 */
package com.solrivia.mobile.ads.scene

import kotlinx.serialization.Serializable

@Serializable
data class Fidelity(
    val fidelity: Int? = null,
    val nonce: String? = null,
    val timestamp: String? = null,
    val signature: String? = null
)
