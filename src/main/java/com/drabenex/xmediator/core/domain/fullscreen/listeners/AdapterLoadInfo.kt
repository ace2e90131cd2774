/*
 * Load details from an adapter: optional creative id and sub-network plus extras, with value
 * equality and a readable toString.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

class AdapterLoadInfo(
    val creativeId: String? = null,
    val subNetwork: String? = null,
    val extras: Map<String, Any> = emptyMap()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdapterLoadInfo

        if (creativeId != other.creativeId) return false
        if (subNetwork != other.subNetwork) return false
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls hash as 0 and fields combine with multiplier 31, so all-null fields with empty
        // extras yield 0.
        var result = creativeId?.hashCode() ?: 0
        result = 31 * result + (subNetwork?.hashCode() ?: 0)
        result = 31 * result + extras.hashCode()
        return result
    }

    /**
     * Uses square brackets, unlike the parentheses in AdapterExpirationInfo.
     */
    override fun toString(): String = "AdapterLoadInfo[creativeId=$creativeId, subNetwork=$subNetwork, extras=$extras]"
}
