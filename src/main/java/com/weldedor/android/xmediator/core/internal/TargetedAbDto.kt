package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * One A/B test the debugging suite forces: the test's id and the group forced on it, as sent in a
 * request's debugging section.
 */
internal data class TargetedAbDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("group")
    private val group: String,
)
