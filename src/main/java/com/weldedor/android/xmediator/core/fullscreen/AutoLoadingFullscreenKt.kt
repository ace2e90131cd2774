/*
 * Defines the logging category used by the auto-loading fullscreen code.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.AutoloadingAd: Category
    get() = Category("SI-AUTOLOADING-AD")
