/*
 * Gson-populated rule pairing an AdWindowRule metric with an operator string and a numeric
 * threshold; outside code can read these but not set them.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class MetricRule {

    @SerializedName("type")
    private lateinit var type: String

    @SerializedName("metric")
    lateinit var metric: AdWindowRule
        private set

    @SerializedName("operator")
    lateinit var operator: String
        private set

    @SerializedName("threshold")
    var threshold: Double = 0.0
        private set
}
