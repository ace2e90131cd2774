/*
 * Gson shape of a debugging block: targeted_abs entries and the exclude_eps flag.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class DebuggingDTO(
    @SerializedName("targeted_abs")
    private val targetedABs: List<TargetABDTO>,
    @SerializedName("exclude_eps")
    private val excludeEps: Boolean
)
