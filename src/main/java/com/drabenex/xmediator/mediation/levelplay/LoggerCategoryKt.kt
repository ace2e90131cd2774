/*
 * Defines this adapter's log categories; levelPlay builds a new Category on every access.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category

val debugCategory = Category("NW-LEVELPLAY-DEBUG")

val Category.Companion.levelPlay: Category
    get() = Category("NW-LEVELPLAY")
