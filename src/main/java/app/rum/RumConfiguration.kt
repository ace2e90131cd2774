package app.rum

import rumfeature.FeatureConfiguration

/**
 * Configuración RUM: applicationId y configuración de la feature.
 */
data class RumConfiguration(
    val applicationId: String,
    val featureConfiguration: FeatureConfiguration,
)
