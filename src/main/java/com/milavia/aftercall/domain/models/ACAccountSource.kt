/*
 * Mutable, serializable record of one account's names, type, colour and icon. It starts
 * unselected.
 */
package com.milavia.aftercall.domain.models

import java.io.Serializable

data class ACAccountSource(
    var publicName: String,
    var name: String,
    var type: String,
    var color: Int?,
    var iconResource: Int? = null,
    var isSelected: Boolean = false,
) : Serializable
