/*
 * Both calls suspend: fetch returns a SegmentationSessionConfiguration, and fetchFor takes one and
 * returns nothing.
 */
package com.weldedor.android.xmediator.core.internal

/** Where the segmentation session-stats configuration is kept: read it (or its default), or store a new one. */
internal interface SessionSource {
    suspend fun fetch(): SegmentationSessionConfiguration

    suspend fun fetchFor(settings: SegmentationSessionConfiguration)
}
