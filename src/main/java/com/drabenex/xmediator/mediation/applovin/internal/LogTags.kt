/*
 * Every adapter logger tags its lines with one of these Category values; the marker strings are
 * fixed, and all callers share the same instances.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * Log categories for this adapter, one per network or subsystem, built once when the class loads.
 */
object LogTags {
    val APPLOVIN_TAG = Category("NW-APPLOVIN")
    val MAX_TAG = Category("NW-MAX")
    val MAX_DEBUG_TAG = Category("NW-MAX-DEBUG")
    val MAX_POB_TAG = Category("NW-MAX-POB")
    val MAX_W_TAG = Category("NW-MAX-W")
}
