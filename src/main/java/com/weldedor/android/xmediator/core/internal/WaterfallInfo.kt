/*
 * Holds optional cache info text for a waterfall, null by default.
 */
package com.weldedor.android.xmediator.core.internal

data class WaterfallInfo(
	val cacheInfo: String? = null
)
