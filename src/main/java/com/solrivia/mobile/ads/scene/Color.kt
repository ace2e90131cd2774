/*
 * Serializable RGBA color; channels default to null, alpha to 1.0.
 */
package com.solrivia.mobile.ads.scene

import kotlinx.serialization.Serializable

@Serializable
data class Color(
    val r: Double? = null,
    val g: Double? = null,
    val b: Double? = null,
    val a: Double? = 1.0
)
