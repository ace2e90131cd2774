/*
 * Immutable value of string and integer attributes, with equality, hashing and copy generated from
 * every field; only the two WebView fields may be null.
 */
package com.weldedor.android.xmediator.core.internal

internal data class Device(
    val country: String,
    val carrier: String,
    val ua: String,
    val deviceType: String,
    val orientation: String,
    val make: String,
    val model: String,
    val os: String,
    val osv: String,
    val osvr: String,
    val hwv: String,
    val h: Int,
    val w: Int,
    val ppi: Int,
    val ifa: String,
    val xifa: String,
    val connectionType: String,
    val memoryTotal: Int,
    val memoryFree: Int,
    val memoryThreshold: Int,
    val language: String,
    val webViewPackage: String?,
    val webViewVersion: String?,
)
