package app.rum

import rumfeature.FeatureConfiguration
import rumfeature.FeatureDefaults

/**
 * Constructor de configuración RUM.
 * Parte del applicationId y de la configuración de la feature por defecto.
 */
class RumConfigBuilder(val applicationId: String) {
    /**
     * Starts at the feature defaults; callers may replace it before building.
     */
    var featureConfiguration: FeatureConfiguration = FeatureDefaults.DEFAULT_CONFIGURATION
}
