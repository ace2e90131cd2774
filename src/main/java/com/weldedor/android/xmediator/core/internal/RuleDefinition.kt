package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, and reading one before deserialization has set it throws.
 */
internal class RuleDefinition {
    @SerializedName("rule_id") lateinit var ruleId: String
        private set

    @SerializedName("conditions") lateinit var conditions: List<MetricRule>
        private set

    @SerializedName("target") lateinit var target: AdTypeTargetDefinition
        private set
}
