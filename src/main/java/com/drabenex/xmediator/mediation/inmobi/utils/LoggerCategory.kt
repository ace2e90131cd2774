/*
 * Defines the NW-INMOBI log category, exposed as an extension on Category's companion.
 */
package com.drabenex.xmediator.mediation.inmobi.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val loggerCategory = Category("NW-INMOBI")

internal val Category.Companion.loggerCategory: Category
    get() = com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
