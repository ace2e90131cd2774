/*
 * Gson model of one A/B test entry whose JSON keys match the Kotlin names; toAbTest copies its
 * four fields, in order, into an ABTest.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * An A/B test as the backend sends it in the init response and as the init and session requests
 * send it back.
 */
internal data class InterstitialLogMessage(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("group") val group: String,
) {
    fun toAbTest() = ABTest(id, type, name, group)
}
