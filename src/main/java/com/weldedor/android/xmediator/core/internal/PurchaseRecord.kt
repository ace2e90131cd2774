/*
 * Room entity for the purchases table, with one row per purchase keyed by id. The date column is
 * indexed. usdAmount, sku and name may be null.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "purchases")
data class PurchaseRecord(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "session_id")
    val sessionId: String,
    @ColumnInfo(name = "date", index = true)
    val date: Long,
    @ColumnInfo(name = "amount")
    val amount: Double,
    @ColumnInfo(name = "currency")
    val currency: String,
    @ColumnInfo(name = "amount_usd")
    val usdAmount: Double?,
    @ColumnInfo(name = "sku")
    val sku: String?,
    @ColumnInfo(name = "name")
    val name: String?
) {
    /**
     * The string is labelled PurchaseEntity, not PurchaseRecord.
     */
    override fun toString(): String =
        "PurchaseEntity(id=$id, sessionId=$sessionId, date=$date, amount=$amount, currency=$currency, usdAmount=$usdAmount, sku=$sku, name=$name)"
}
