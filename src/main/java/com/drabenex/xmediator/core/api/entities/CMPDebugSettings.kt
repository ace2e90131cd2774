package com.drabenex.xmediator.core.api.entities

/**
 * Configures the behavior of the Consent Management Platform's SDK when set in debug mode.
 *
 * @property cmpDebugGeography Allows you to set the geographic location for debugging purposes.
 */
data class CMPDebugSettings(val cmpDebugGeography: CMPDebugGeography? = null) {
    /**
     * Prints only the simple name of the geography object, such as "EEA". A null geography prints
     * "null".
     */
    override fun toString(): String {
        return "CMPDebugSettings(cmpDebugGeography=${cmpDebugGeography?.javaClass?.kotlin?.simpleName})"
    }
}
