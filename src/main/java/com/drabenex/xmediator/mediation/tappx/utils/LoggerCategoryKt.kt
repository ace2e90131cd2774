/*
 * Supplies this adapter's shared logging category, and shortens a UUID to the text before its
 * first dash.
 */
package com.drabenex.xmediator.mediation.tappx.utils

import com.drabenex.xmediator.core.utils.logging.Category
import java.util.UUID

private val CATEGORY = Category("NW-TAPPX")

internal val Category.Companion.category: Category
    get() = CATEGORY

internal val UUID.shortUuid get() = this.toString().split("-").first()
