/*
 * Pairs a class name string with a map of its parameters.
 */
package com.weldedor.android.xmediator.core.internal

data class TPIConfiguration(
    val className: String,
    val params: Map<String, Any>
)
