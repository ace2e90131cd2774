/*
 * Serializable width and height as optional doubles, each null when absent.
 */
package com.solrivia.mobile.ads.scene

import kotlinx.serialization.Serializable

@Serializable
data class Size(
    val width: Double? = null,
    val height: Double? = null
)
