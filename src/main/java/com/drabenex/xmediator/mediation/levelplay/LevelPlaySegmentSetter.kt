/*
 * Pushes user custom properties to LevelPlay as a segment, skipping the push when the resulting
 * segment data matches the last data sent. applySegment copies typed entries into a
 * LevelPlaySegment, compares its data with the stored lastSegmentData, calls LevelPlay.setSegment
 * on a change, and then stores the new data. The object holds that state for every caller in the
 * process.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.segment.LevelPlaySegment
import kotlin.Pair

object LevelPlaySegmentSetter {
    /**
     * Starts empty, so a first call whose segment data is also empty returns before setSegment.
     */
    private var lastSegmentData: ArrayList<Pair<String, String>> = ArrayList()

    @Suppress("UseIfInsteadOfWhen")
    fun applySegment(params: Map<String, Any?>) {
        val segment = LevelPlaySegment()
        for (entry in params.entries) {
            // Values of the wrong type are dropped without notice: an Int 500 for iap_total is
            // skipped because only Double matches, and any other key is kept only with a String
            // value.
            when (entry.key) {
                "paying" -> if (entry.value is Boolean) segment.isPaying = entry.value as Boolean
                "iap_total" -> if (entry.value is Double) segment.iapTotal = entry.value as Double
                "level" -> if (entry.value is Int) segment.level = entry.value as Int
                "segment_name" -> if (entry.value is String) segment.segmentName = entry.value as String
                else -> if (entry.value is String) segment.setCustom(
                    entry.key, entry.value as String
                )
            }
        }
        val segmentData = segment.getSegmentData()
        if (segmentData == lastSegmentData) {
            return
        }
        LevelPlay.setSegment(segment)
        XMediatorLogger.info(Category.levelPlay) {
            "Setting user custom properties to level play: $segmentData"
        }
        // Every property that was passed in, to tell whether LevelPlay dropped any of them
        val newSegmentData = mutableListOf<Pair<String, String>>()
        for (entry in params.entries) {
            when (entry.key) {
                "paying" -> if (entry.value is Boolean) newSegmentData.add(
                    Pair(entry.key, (entry.value as Boolean).toString())
                )
                "iap_total" -> if (entry.value is Double) newSegmentData.add(
                    Pair(entry.key, (entry.value as Double).toString())
                )
                "level" -> if (entry.value is Int) newSegmentData.add(
                    Pair(entry.key, (entry.value as Int).toString())
                )
                "segment_name" -> if (entry.value is String) newSegmentData.add(
                    Pair(entry.key, entry.value as String)
                )
                else -> if (entry.value is String) newSegmentData.add(
                    Pair(entry.key, entry.value as String)
                )
            }
        }
        // Example: three accepted entries against two in segmentData logs the full list at debug
        // level; equal sizes log nothing.
        if (newSegmentData.size > segmentData.size) {
            XMediatorLogger.debug(Category.levelPlay) {
                "Setting user custom properties to level play: $newSegmentData"
            }
        }

        // Stored only after setSegment, so a later call producing the same data is not sent again.
        lastSegmentData = segmentData
    }
}
