/*
 * Gives the segmentation code one shared logging category, Category.segmentation.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the segmentation session service. */
internal object SegmentationLogTag {
    val TAG = Category.segmentation
}
