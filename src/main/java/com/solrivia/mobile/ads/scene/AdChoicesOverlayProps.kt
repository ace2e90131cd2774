/*
 * Scene element holding a required url, tagged AdChoicesOverlay for polymorphic Element
 * serialization; its type defaults to AD_CHOICES_OVERLAY.
 */
package com.solrivia.mobile.ads.scene

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("AdChoicesOverlay")
data class AdChoicesOverlayProps(
    override val type: ElementType? = ElementType.AD_CHOICES_OVERLAY,
    val url: String,
) : Element()
