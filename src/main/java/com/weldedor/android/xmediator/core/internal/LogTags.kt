/*
 * Shared Category constants for core logging.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * Log categories of the SDK's core: its general messages (TAG is the same category), the core's
 * start (toggles, settings), and the mediation network mappings' store.
 */
internal object LogTags {
    val SDK = Category("SDK")
    /**
     * The same Category instance as SDK, not a copy, so both names log under one category.
     */
    val TAG = SDK
    val SDK_CORE = Category("SDK-CORE")
    val MAPPING_REPOSITORY = Category("MAPPING-REPOSITORY")
}
