/*
 * Serializable sealed base for scene elements; subclasses supply the type, and the shared size,
 * position, margin and visibility properties are read-only outside this class.
 */
package com.solrivia.mobile.ads.scene

import kotlinx.serialization.Serializable

@Serializable
sealed class Element {
    abstract val type: ElementType?

    // Common properties for all element types
    var size: Size? = null
        private set
    /**
     * A list, so one element can carry several positions.
     */
    var position: List<Position>? = null
        private set
    var marginTop: Double? = null
        private set
    var marginRight: Double? = null
        private set
    var marginBottom: Double? = null
        private set
    var marginLeft: Double? = null
        private set
    var visible: Boolean? = null
        private set
    var visibleDelayMs: Long? = null
        private set
}
