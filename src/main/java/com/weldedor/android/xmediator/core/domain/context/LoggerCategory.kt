/*
 * Exposes one shared logging category for activity-provider messages as a Category companion
 * extension.
 */
package com.weldedor.android.xmediator.core.domain.context

import com.drabenex.xmediator.core.utils.logging.Category

private val LOG_CATEGORY = Category("CONTEXT-PROVIDER")

val Category.Companion.ContextProvider: Category get() = LOG_CATEGORY
