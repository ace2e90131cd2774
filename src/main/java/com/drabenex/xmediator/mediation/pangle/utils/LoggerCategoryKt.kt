/*
 * Two fixed log categories for Pangle, reachable within this module as Category.tag and
 * Category.c2sTag.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val pangleTag = Category("NW-PANGLE")
private val pangleC2sTag = Category("NW-PANGLE-C2S")
internal val Category.Companion.tag get() = pangleTag
internal val Category.Companion.c2sTag get() = pangleC2sTag
