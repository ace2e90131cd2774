/*
 * Holds the process-wide ad quality service, starting with the empty one, and a name.
 */
package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService

object AdQualityServiceProvider {

    var service: AdQualityService = EmptyAdQualityService()
        /**
         * Only code in this module can replace the service.
         */
        internal set

    @Volatile
    internal var name: String = ""
}
