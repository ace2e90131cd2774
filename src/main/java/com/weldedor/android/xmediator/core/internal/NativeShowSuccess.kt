/*
 * Pairs a native ad's load result with whether this was its first show.
 */
package com.weldedor.android.xmediator.core.internal

internal data class NativeShowSuccess(
    val result: InternalLoadResult,
    val firstShow: Boolean,
)
