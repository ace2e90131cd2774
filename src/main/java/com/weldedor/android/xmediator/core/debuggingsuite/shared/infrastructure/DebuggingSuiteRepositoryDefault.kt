package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import com.drabenex.xmediator.core.utils.logging.Category

private val DEBUGGING_SUITE_TAG = Category("DEBUGGING-SUITE")

/**
 * Exposes the debugging suite log category as an extension on Category's companion.
 */
val Category.Companion.DebuggingSuite: Category
    get() = DEBUGGING_SUITE_TAG
