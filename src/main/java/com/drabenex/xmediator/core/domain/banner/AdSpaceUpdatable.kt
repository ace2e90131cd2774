/*
 * Lets a banner component accept a new ad space, which may be null.
 */
package com.drabenex.xmediator.core.domain.banner

internal interface AdSpaceUpdatable {
    fun updateAdSpace(adSpace: String?)
}
