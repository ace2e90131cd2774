/*
 * Data class pairing a placement id with an ad type, so equal pairs compare and hash equal.
 */
package com.weldedor.android.xmediator.core.internal

internal data class PlacementCacheKey(val placementId: String, val adType: String)
