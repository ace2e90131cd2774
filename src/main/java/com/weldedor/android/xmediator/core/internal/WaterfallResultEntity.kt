package com.weldedor.android.xmediator.core.internal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "waterfall_results")
class WaterfallResultEntity(
    @ColumnInfo(name = "ad_unit")
    val placementId: String,
    @ColumnInfo(name = "ad_type")
    val adType: String,
    @ColumnInfo(name = "network")
    val network: String,
    @ColumnInfo(name = "session_counter")
    val sessionCounter: Long,
    @ColumnInfo
    val ecpm: Float,
    @ColumnInfo
    val latency: Long,
    @ColumnInfo
    val timestamp: Long
) {
    /**
     * Room generates the key on insert; 0 is the value before a row is saved.
     */
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0

    /**
     * Compares every constructor field but not id, so a saved row equals an unsaved copy with the
     * same data. ecpm uses compareTo, so NaN equals NaN and 0.0f differs from -0.0f.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaterfallResultEntity) return false

        if (placementId != other.placementId) return false
        if (adType != other.adType) return false
        if (network != other.network) return false
        if (sessionCounter != other.sessionCounter) return false
        if (ecpm.compareTo(other.ecpm) != 0) return false
        if (latency != other.latency) return false
        return timestamp == other.timestamp
    }

    /**
     * Folds the same seven fields as equals, each step being result = 31 * result + field hash, so
     * equal rows get equal hashes; id is left out to match equals.
     */
    override fun hashCode(): Int {
        var result = placementId.hashCode()
        result = 31 * result + adType.hashCode()
        result = 31 * result + network.hashCode()
        result = 31 * result + sessionCounter.hashCode()
        result = 31 * result + ecpm.hashCode()
        result = 31 * result + latency.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    /**
     * Unlike equals and hashCode, includes id.
     */
    override fun toString(): String {
        return "WaterfallResultEntity(id=$id, placementId=$placementId, adType=$adType, network=$network, " +
                "sessionCounter=$sessionCounter, ecpm=$ecpm, latency=$latency, timestamp=$timestamp)"
    }
}
