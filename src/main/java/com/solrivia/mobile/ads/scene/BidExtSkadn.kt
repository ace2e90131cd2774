package com.solrivia.mobile.ads.scene

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SKAdNetwork parameters of a bid extension.
 */
@Serializable
data class BidExtSkadn(
    val version: String? = null,
    val network: String? = null,
    val campaign: String? = null,
    @SerialName("itunesitem") val itunesItem: String? = null,
    @SerialName("sourceapp") val sourceApp: String? = null,
    @SerialName("sourceidentifier") val sourceIdentifier: String? = null,
    @SerialName("coarse_conversion_value") val coarseConversionValue: String? = null,
    @SerialName("postback_sequence_index") val postbackSequenceIndex: Int? = null,
    @SerialName("productpageid") val productPageId: String? = null,
    val fidelities: List<Fidelity>? = null,
)
