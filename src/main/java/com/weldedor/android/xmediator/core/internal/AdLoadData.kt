/*
 * Pairs a placement string with its custom properties as one immutable value.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties

internal data class AdLoadData(
    val placement: String,
    val customProperties: CustomProperties,
)
