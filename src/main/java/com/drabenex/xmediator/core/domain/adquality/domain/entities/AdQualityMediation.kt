/*
 * A plain enum with no stored value; only the constant's name tells the platforms apart.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.entities

/**
 * The mediation platform an ad given to the ad quality service comes from.
 */
enum class AdQualityMediation {
    ADMOB,
    ADMANAGER,
    LEVELPLAY,
    MAX,
}
