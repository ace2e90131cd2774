/*
 * Names the layer that produced a log event, each with a lowercase wire string.
 */
package com.solrivia.mobile.logger

import kotlinx.serialization.Serializable

@Serializable
enum class LogSource(val wire: String) {
    JS("js"),
    KOTLIN("kotlin"),
    ADMOB_ADAPTER("admob_adapter"),
    GAM_ADAPTER("gam_adapter"),
    APPLOVIN_ADAPTER("applovin_adapter"),
}
