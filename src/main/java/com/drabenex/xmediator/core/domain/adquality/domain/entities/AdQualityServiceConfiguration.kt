/*
 * Setup data for an ad quality service, including a time limit for start-up.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.entities

import kotlin.time.Duration

class AdQualityServiceConfiguration(
    val name: String = "",
    val className: String,
    val params: Map<String, Any?>,
    val initTimeout: Duration
) {
    /**
     * Lets positional callers leave out name, which is then set to an empty string.
     */
    constructor(className: String, params: Map<String, Any?>, initTimeout: Duration): this("", className, params, initTimeout)
}
