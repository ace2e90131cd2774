/*
 * Exposes one shared NW-VUNGLE logging category as an extension on Category's companion.
 */
package com.drabenex.xmediator.mediation.vungle.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val vungleCategoryValue: Category = Category("NW-VUNGLE")

internal val Category.Companion.vungleCategory: Category get() = vungleCategoryValue
