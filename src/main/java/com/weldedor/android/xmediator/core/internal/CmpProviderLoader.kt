/*
 * Finds a consent-management provider by reflection: two class names are tried in turn, the first
 * one that builds through its no-argument constructor is used, and null is returned when neither
 * does.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.cmp.CMPProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal object CmpProviderLoader {

    fun findProvider(): CMPProvider? {
        // The standalone UMP provider is preferred; the Google Ads adapter one is the fallback.
        var provider = instantiateProvider("com.weldedor.xmediator.tools.ump.XMediatorGoogleUMPStandaloneCMPProvider")
        if (provider == null) {
            provider = instantiateProvider("com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleUMPCMPProvider")
        }

        // Safe calls let this line log null name and version when neither provider loaded.
        XMediatorLogger.debug(Category.cmp) { "CMP Automation instantiated ${provider?.CMPName} with version ${provider?.CMPVersion}" }
        return provider
    }

    private fun instantiateProvider(className: String): CMPProvider? =
        try {
            Class.forName(className).getDeclaredConstructor().newInstance() as CMPProvider
        } catch (e: Throwable) {
            XMediatorLogger.warning { "Error: ${e.message}" }
            XMediatorLogger.debug { e.stackTraceToString() }
            null
        }
}
