/*
 * Writes log entries for one ad instance. Each entry goes to the XMediatorLogger method for its
 * level and to the category for the ad type, and its text is prefixed with the instance's uuid and
 * placement id.
 */
package com.drabenex.xmediator.core.utils.logging

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class AdTypeLogger(
    private val adType: AdType,
    private val uuid: String,
    private val placementId: String
) {

    /**
     * At NONE the message lambda is never called. At other levels it is called only inside the
     * prefixing lambda, so building the text waits until the logger runs that lambda.
     */
    fun log(verbosity: Level, message: () -> String) {
        when (verbosity) {
            Level.NONE -> {
                // do not log anything
            }
            Level.ERROR -> XMediatorLogger.error(adTypeCategory(adType)) { "uuid:($uuid) pid:($placementId) ${message()}" }
            Level.WARN -> XMediatorLogger.warning(adTypeCategory(adType)) { "uuid:($uuid) pid:($placementId) ${message()}" }
            Level.INFO -> XMediatorLogger.info(adTypeCategory(adType)) { "uuid:($uuid) pid:($placementId) ${message()}" }
            Level.DEBUG -> XMediatorLogger.debug(adTypeCategory(adType)) { "uuid:($uuid) pid:($placementId) ${message()}" }
        }
    }

    private companion object {

        /**
         * Exhaustive over AdType, so adding a new ad type also needs a matching Category here.
         */
        fun adTypeCategory(adType: AdType): Category = when(adType) {
                AdType.BANNER -> Category.Banner
                AdType.INTERSTITIAL -> Category.Interstitial
                AdType.REWARDED -> Category.Rewarded
                AdType.APP_OPEN -> Category.AppOpen
                AdType.NATIVE -> Category.Native
        }
    }
}
