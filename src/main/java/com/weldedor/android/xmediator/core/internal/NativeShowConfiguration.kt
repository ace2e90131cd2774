/*
 * Pairs a native render configuration with an ad space that may be null.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration

internal data class NativeShowConfiguration(
    val configuration: NativeRenderConfiguration,
    val adSpace: String?,
)
