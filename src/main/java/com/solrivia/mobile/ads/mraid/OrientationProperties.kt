/*
 * Serializable orientation settings that say whether orientation may change and which orientation
 * to force.
 */
package com.solrivia.mobile.ads.mraid

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrientationProperties(
    val allowOrientationChange: Boolean? = true,
    val forceOrientation: Orientation,
) {
    /**
     * Constants are written and read under the lowercase names given by SerialName.
     */
    enum class Orientation {
        @SerialName("portrait")
        PORTRAIT,

        @SerialName("landscape")
        LANDSCAPE,

        @SerialName("none")
        NONE,
    }
}
