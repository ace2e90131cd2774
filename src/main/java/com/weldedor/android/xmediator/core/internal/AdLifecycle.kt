/*
 * Identifies one ad lifecycle by id and count, with a creation timestamp taken from the given time
 * source.
 */
package com.weldedor.android.xmediator.core.internal

data class AdLifecycle(
    val lifecycleId: String,
    val lifecycleCount: Int,
    val timeProvider: TimeSource,
    val snapshotOverallTime: Long?,
) {
    /**
     * Declared in the body, so it is read once at construction and left out of the generated copy
     * and toString; copy reads the clock again.
     */
    val createdAt = timeProvider.currentMillis()

    // Identity is given by the lifecycle id and count only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (AdLifecycle::class.java != other?.javaClass) return false
        other as AdLifecycle
        if (lifecycleId != other.lifecycleId) return false
        return lifecycleCount == other.lifecycleCount
    }

    override fun hashCode(): Int {
        return lifecycleId.hashCode() * 31 + lifecycleCount
    }
}
