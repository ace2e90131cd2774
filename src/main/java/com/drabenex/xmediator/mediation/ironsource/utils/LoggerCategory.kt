/*
 * Exposes one shared NW-IRONSOURCE logging category as Category.tag.
 */
package com.drabenex.xmediator.mediation.ironsource.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val ironSourceCategory = Category("NW-IRONSOURCE")

val Category.Companion.tag: Category
    get() = ironSourceCategory
