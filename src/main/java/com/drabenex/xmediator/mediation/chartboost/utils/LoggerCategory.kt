/*
 * Exposes one shared "NW-CHARTBOOST" log category as a Category companion extension.
 */
package com.drabenex.xmediator.mediation.chartboost.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val tag = Category("NW-CHARTBOOST")
internal val Category.Companion.category get() = tag
