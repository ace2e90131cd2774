/*
 * Serializable device context whose fields both default to null when absent.
 */
package com.solrivia.mobile.js.modules

import kotlinx.serialization.Serializable

@Serializable
data class DeviceContext(
    val ext: DeviceContextExt? = null,
    val appExt: Map<String, String>? = null,
)
