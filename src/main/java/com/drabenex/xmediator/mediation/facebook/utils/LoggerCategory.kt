/*
 * Gives the Facebook adapter code one shared logging category.
 */
package com.drabenex.xmediator.mediation.facebook.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val LOG_TAG = Category("NW-FACEBOOK")

fun Category.Companion.getLogTag() = LOG_TAG
