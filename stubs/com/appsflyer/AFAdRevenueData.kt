// Stand-in for the two AppsFlyer ad-revenue types that the served AppsFlyer SDK (6.13) lacks; the
// data is sent through that version's AppsFlyerLib.sendAdRevenue.
package com.appsflyer

/** The mediation platform that served an ad. */
enum class MediationNetwork(val value: String) {
    /**
     * Four networks in this stub; AppsFlyer's MediationNetwork lists many more, such as Unity and
     * Chartboost.
     */
    IRONSOURCE("ironsource"),
    APPLOVIN_MAX("applovinmax"),
    GOOGLE_ADMOB("googleadmob"),
    CUSTOM_MEDIATION("customMediation"),
}

/** One ad impression's revenue, in [currencyIso4217Code]. */
class AFAdRevenueData(
    val monetizationNetwork: String,
    val mediationNetwork: MediationNetwork,
    val currencyIso4217Code: String,
    val revenue: Double,
) {
    /** The values sendAdRevenue takes, with [additionalParameters] beside them. */
    fun toEventValues(additionalParameters: Map<String, Any>?): Map<String, Any> =
        mapOf(
            "monetization_network" to monetizationNetwork,
            "mediation_network" to mediationNetwork.value,
            "currency" to currencyIso4217Code,
            "revenue" to revenue,
        ) + additionalParameters.orEmpty()
}
