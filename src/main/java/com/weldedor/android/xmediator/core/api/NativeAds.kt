package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.core.utils.logging.Category

/** Logging category for native ads. */
private val Category.Companion.NativeAds: Category
    get() = Category("SI-NATIVE")
