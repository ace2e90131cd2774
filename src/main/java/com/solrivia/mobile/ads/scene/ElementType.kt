/*
 * Serializable element kinds; each constant is encoded under its SerialName, not its Kotlin name.
 */
package com.solrivia.mobile.ads.scene

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ElementType {
    @SerialName("Button")
    BUTTON,
    @SerialName("AdChoicesOverlay")
    AD_CHOICES_OVERLAY,
}
