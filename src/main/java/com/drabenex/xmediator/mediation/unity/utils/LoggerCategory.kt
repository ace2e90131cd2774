/*
 * Adds Category.unity, a single NW-UNITY instance returned on every access.
 */
package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val unityCategory = Category("NW-UNITY")

val Category.Companion.unity: Category
    get() = unityCategory
