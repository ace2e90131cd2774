/*
 * Gives Category's companion a loggerCategory property that returns one shared, file-private
 * category instance.
 */
package com.drabenex.xmediator.mediation.fyber.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val fyberCategory: Category = Category("NW-FYBER")

internal val Category.Companion.loggerCategory: Category
    get() = fyberCategory
