/*
 * Names log categories with a marker string and provides the predefined categories for ad formats
 * and SDK features.
 */
package com.drabenex.xmediator.core.utils.logging

/**
 * Being an inline value class, it is held as its bare String where it can be unboxed. Two
 * categories are equal when their markers are equal.
 */
@JvmInline
value class Category(val marker: String) {

    companion object {
        /**
         * The only public category, and the one XMediatorLogger uses when a caller omits a
         * category.
         */
        val Default = Category("DEFAULT")
        internal val Prebid = Category("PREBID")

        internal val Banner = Category("BANNER")
        internal val Interstitial = Category("INTERSTITIAL")
        internal val Rewarded = Category("REWARDED")
        internal val AppOpen = Category("APPOPEN")
        internal val Native = Category("NATIVE")

        // Categories of the SDK's features, named as their callers name them
        @get:JvmName("getPrebidCategory")
        internal val prebid: Category get() = Prebid
        internal val initialization = Category("INITIALIZATION")
        internal val hostSwitch = Category("HOST-SWITCH")
        internal val segmentationStats = Category("SEGMENTATION-STATS")
        internal val cacheRepository = Category("CACHE-REPOSITORY")
        internal val segmentation = Category("SEGMENTATION")
        internal val mediationNetworks = Category("MEDIATION-NETWORKS")
        internal val adExpiration = Category("AD-EXPIRATION")
        /**
         * Its marker is different from the one used by purchases below, so the two log under
         * separate categories.
         */
        internal val PURCHASE = Category("PURCHASE")
        /**
         * On the JVM, a property named banner and one named Banner would both get a getter called
         * getBanner. The explicit getter names keep these lowercase aliases from clashing with
         * their capitalized originals, and prebid above works the same way.
         */
        @get:JvmName("getBannerCategory")
        internal val banner: Category get() = Banner
        @get:JvmName("getNativeCategory")
        internal val native: Category get() = Native
        internal val XMediatorAdsInit = Category("XMEDIATOR-ADS-INIT")
        internal val waterfallResolver = Category("WATERFALL-RESOLVER")
        internal val hostsPersistence = Category("HOSTS-PERSISTENCE")
        internal val cmp = Category("CMP")
        internal val purchases = Category("PURCHASES")
        internal val cappingMetrics = Category("CAPPING-METRICS")
        internal val pacing = Category("PACING")
        internal val mediationNetworkMappings = Category("MEDIATION-NETWORK-MAPPINGS")
        internal val dataStore = Category("DATASTORE")
        internal val adQuality = Category("AD-QUALITY")
        internal val behavioralStats = Category("BEHAVIORAL-STATS")
        internal val appEvents = Category("APP-EVENTS")
        internal val anr = Category("ANR")
        internal val adapterLoadInfo = Category("ADAPTER-LOAD-INFO")
        internal val debuggingSuite = Category("DEBUGGING-SUITE")
    }
}
