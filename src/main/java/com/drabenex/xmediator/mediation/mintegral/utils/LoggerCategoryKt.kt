/*
 * Supplies one shared logging category to Mintegral code through an extension on
 * Category.Companion.
 */
package com.drabenex.xmediator.mediation.mintegral.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val loggerTag = Category("NW-MINTEGRAL")

internal val Category.Companion.loggerCategory get() = loggerTag
