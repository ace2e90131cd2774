/*
 * Defines the logging category used for messages from the stack mediation code.
 */
package com.drabenex.xmediator.mediation.stack.utils

import com.drabenex.xmediator.core.utils.logging.Category

val Category.Companion.stackCategory: Category
    get() = Category("NW-STACK")
