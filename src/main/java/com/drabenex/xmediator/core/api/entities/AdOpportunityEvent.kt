package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * This class informs the mediation platform about an ad opportunity occurring through the user interaction within the app.
 */
class AdOpportunityEvent(
    internal val adType: AdType,
    internal val adSpace: String?
) {
    /**
     * Each factory fixes the ad type, so callers only pick an ad space. A null adSpace is kept as
     * null and is not replaced by a default.
     */
    public companion object {

        /**
         * Used to create an interstitial ad requesting opportunity
         *
         * @param adSpace optional identifier referencing the specific place inside your app where the ad request will occur
         */
        @JvmStatic
        public fun interstitial(adSpace: String?): AdOpportunityEvent =
            AdOpportunityEvent(AdType.INTERSTITIAL, adSpace)

        /**
         * Used to create an rewarded ad requesting opportunity
         *
         * @param adSpace optional identifier referencing the specific place inside your app where the ad request will occur
         */
        @JvmStatic
        public fun rewarded(adSpace: String?): AdOpportunityEvent =
            AdOpportunityEvent(AdType.REWARDED, adSpace)

        /**
         * Used to create an app open ad requesting opportunity
         *
         * @param adSpace optional identifier referencing the specific place inside your app where the ad request will occur
         */
        @JvmStatic
        public fun appOpen(adSpace: String?): AdOpportunityEvent =
            AdOpportunityEvent(AdType.APP_OPEN, adSpace)
    }

    /**
     * Plain class, so this override is what gives readable output. Without it the default identity
     * string would be printed, and a null adSpace prints as "null".
     */
    override fun toString(): String {
        return "AdOpportunityEvent(adType=$adType, adSpace=$adSpace)"
    }
}
