/*
 * Network record whose two vendor ids are each nullable.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

data class Network(
    val id: String,
    val name: String,
    val imageUrl: String,
    val acVendorId: Int?,
    val tcfVendorId: Int?,
)
