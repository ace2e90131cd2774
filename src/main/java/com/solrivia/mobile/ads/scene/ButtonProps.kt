/*
 * Holds a button's action, tint and behavior flag as a serializable Element variant.
 */
package com.solrivia.mobile.ads.scene

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic decoding picks this class by its serial name "Button".
 */
@Serializable
@SerialName("Button")
data class ButtonProps(
    override val type: ElementType? = ElementType.BUTTON,
    val action: ButtonAction? = null,
    val tintColor: Color? = null,
    val disableDefaultBehavior: Boolean? = null,
) : Element()
