/*
 * Impression details with a mutable eCPM and extras, compared by value; keep ecpm unchanged while
 * an instance serves as a hash key.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

class AdapterImpressionInfo(
    var ecpm: Float? = null,
    val extras: Map<String, Any> = emptyMap()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) return false

        other as AdapterImpressionInfo

        if (ecpm != other.ecpm) return false
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        // A null ecpm hashes as 0, so null ecpm with empty extras gives 31*0+0 = 0.
        var result = ecpm?.hashCode() ?: 0
        result = 31 * result + extras.hashCode()
        return result
    }
}
