/*
 * Two values; ALREADY_LOADED marks an ad that predates this waterfall.
 */
package com.weldedor.android.xmediator.core.internal

/** How an instance of a waterfall got its ad: loaded by this waterfall, or loaded before it. */
internal enum class LoadStatus {
    LOADED,
    ALREADY_LOADED,
}
