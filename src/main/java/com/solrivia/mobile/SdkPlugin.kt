/*
 * Maps each plugin to its name, its mediation source and its development platform.
 */
package com.solrivia.mobile

enum class SdkPlugin(val pluginName: String) {
    SDK("sdk"),
    ANDROID("android"),
    IOS("ios"),
    APPLOVIN("applovin"),
    IRONSOURCE("ironsource"),
    ADMOB("admob"),
    GAM("gam");

    /**
     * SDK, ANDROID and IOS all report SDK's name as their source.
     */
    fun getMediationSource(): String = when (this) {
        ADMOB -> "googleadmob"
        GAM -> "googleadmanager"
        APPLOVIN -> "applovinmax"
        IRONSOURCE -> "unitylevelplay"
        else -> SDK.pluginName
    }

    /**
     * The four plugins named here report ANDROID's name; every other plugin reports its own.
     */
    fun getDevelopmentPlatform(): String = when (this) {
        ADMOB, GAM, APPLOVIN, IRONSOURCE -> ANDROID.pluginName
        else -> this.pluginName
    }
}
