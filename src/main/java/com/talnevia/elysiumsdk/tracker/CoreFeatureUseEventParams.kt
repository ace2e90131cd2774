package com.talnevia.elysiumsdk.tracker

/**
 * Parámetros del evento de uso de una funcionalidad.
 */
data class CoreFeatureUseEventParams(
    val featureName: String,
    val isFirstUse: Boolean
)
