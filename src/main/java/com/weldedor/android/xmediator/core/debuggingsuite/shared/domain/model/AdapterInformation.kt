/*
 * Pairs an adapter id with the class names listed for it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

internal data class AdapterInformation(
    val id: String,
    val classnames: List<String>,
)
