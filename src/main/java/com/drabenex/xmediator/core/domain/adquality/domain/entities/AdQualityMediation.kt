package com.drabenex.xmediator.core.domain.adquality.domain.entities

/** The mediation an ad handed to the ad-quality service came through. */
enum class AdQualityMediation {
    MAX,
    LEVELPLAY,
    ADMOB,
    ADMANAGER,
}
