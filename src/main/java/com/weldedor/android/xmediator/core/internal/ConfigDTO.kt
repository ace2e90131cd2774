package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName
import kotlin.time.Duration.Companion.seconds

internal class ConfigDTO {
    @SerializedName("imp_ret")
    private lateinit var impRet: FrequencyCapConfig

    @SerializedName("rules")
    private var rules: List<RuleDefinition>? = null

    @SerializedName("snapshot_sec")
    private var snapshotSec: Long = 0

    /**
     * Gson must have set impRet by now, or the lateinit access throws; a missing snapshot_sec
     * gives zero seconds.
     */
    fun toDomain(): CappingConfiguration {
        return CappingConfiguration(
            rules.orEmpty(),
            snapshotSec.seconds,
            impRet.toModel()
        )
    }
}
