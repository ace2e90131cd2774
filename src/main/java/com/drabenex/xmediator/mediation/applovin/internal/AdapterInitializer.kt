/*
 * Reads the network keys that the init params mark as disabled, maps them to MAX adapter class
 * names and uses reflection to stop those adapters from working. Nothing happens unless one of the
 * two permission flags is set and a disabled list is present. When adaptersCanBeNotInitialized is
 * set, each adapter class gets its static initialized flag forced to true and its status field set
 * to INITIALIZED_FAILURE. Otherwise the class-loader branch runs. Each adapter's failure is logged
 * rather than thrown, so one bad entry never stops the others.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import com.applovin.mediation.adapter.MaxAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds no instance state; all of its work sits in the companion object.
 */
internal abstract class AdapterInitializer {

    companion object {

        /**
         * Keys must match the entries of adaptersDisabled exactly, including case, so "AdMob"
         * would not find "admob". Keys whose class is not in the app make Class.forName throw
         * later, and that adapter's error is only logged.
         */
        private val adapterClassNames = mapOf(
            "adjoe" to "com.applovin.mediation.adapters.AdjoeAdsMediationAdapter",
            "aam" to "com.applovin.mediation.adapters.AmazonAdMarketplaceMediationAdapter",
            "applovin" to "com.applovin.mediation.adapters.AppLovinMediationAdapter",
            "bidmachine" to "com.applovin.mediation.adapters.BidMachineMediationAdapter",
            "bigo" to "com.applovin.mediation.adapters.BigoAdsMediationAdapter",
            "bytedance" to "com.applovin.mediation.adapters.ByteDanceMediationAdapter",
            "chartboost" to "com.applovin.mediation.adapters.ChartboostMediationAdapter",
            "csj" to "com.applovin.mediation.adapters.CSJMediationAdapter",
            "dataseat" to "com.applovin.mediation.adapters.DataseatMediationAdapter",
            "facebook" to "com.applovin.mediation.adapters.FacebookMediationAdapter",
            "admob" to "com.applovin.mediation.adapters.GoogleMediationAdapter",
            "google" to "com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter",
            "hyprmx" to "com.applovin.mediation.adapters.HyprMXMediationAdapter",
            "inmobi" to "com.applovin.mediation.adapters.InMobiMediationAdapter",
            "fyber" to "com.applovin.mediation.adapters.InneractiveMediationAdapter",
            "ironsource" to "com.applovin.mediation.adapters.IronSourceMediationAdapter",
            "line" to "com.applovin.mediation.adapters.LineMediationAdapter",
            "maio" to "com.applovin.mediation.adapters.MaioMediationAdapter",
            "mintegral" to "com.applovin.mediation.adapters.MintegralMediationAdapter",
            "mobilefuse" to "com.applovin.mediation.adapters.MobileFuseMediationAdapter",
            "moloco" to "com.applovin.mediation.adapters.MolocoMediationAdapter",
            "mytarget" to "com.applovin.mediation.adapters.MyTargetMediationAdapter",
            "ogury" to "com.applovin.mediation.adapters.OguryMediationAdapter",
            "ogurypresage" to "com.applovin.mediation.adapters.OguryPresageMediationAdapter",
            "pangle" to "com.applovin.mediation.adapters.PangleMediationAdapter",
            "pubmatic" to "com.applovin.mediation.adapters.PubMaticMediationAdapter",
            "saygames" to "com.applovin.mediation.adapters.SayGamesMediationAdapter",
            "smaato" to "com.applovin.mediation.adapters.SmaatoMediationAdapter",
            "tencent" to "com.applovin.mediation.adapters.TencentMediationAdapter",
            "unityads" to "com.applovin.mediation.adapters.UnityAdsMediationAdapter",
            "verve" to "com.applovin.mediation.adapters.VerveMediationAdapter",
            "vungle" to "com.applovin.mediation.adapters.VungleMediationAdapter",
            "yandex" to "com.applovin.mediation.adapters.YandexMediationAdapter",
            "linkedin" to "com.applovin.mediation.adapters.LinkedInDSPAdapter",
            "adcolony" to "com.applovin.mediation.adapters.AdColonyMediationAdapter",
            "amazon" to "com.applovin.mediation.adapters.AmazonMediationAdapter",
            "aps" to "com.applovin.mediation.adapters.AmazonPublisherServicesMediationAdapter",
            "criteo" to "com.applovin.mediation.adapters.CriteoMediationAdapter",
            "nend" to "com.applovin.mediation.adapters.NendMediationAdapter",
            "snap" to "com.applovin.mediation.adapters.SnapMediationAdapter",
            "tapjoy" to "com.applovin.mediation.adapters.TapjoyMediationAdapter",
            "verizon" to "com.applovin.mediation.adapters.VerizonAdsMediationAdapter",
            "yahoo" to "com.applovin.mediation.adapters.YahooMediationAdapter",
            "alyso" to "com.applovin.mediation.ALYsoNetworkMediationAdapter",
            "yso" to "com.applovin.mediation.adapters.YsoNetworkMediationAdapter"
        )

        /**
         * Returns without effect when neither flag is on or adaptersDisabled is null; an empty
         * list is logged but touches no class.
         */
        internal fun initializeAdapters(context: Context, params: AppLovinInitParams) {
            if (params.adaptersCanBeDisabled || params.adaptersCanBeNotInitialized) {
                params.adaptersDisabled?.let { disabled ->
                    XMediatorLogger
                        .debug(params.categoryLogging) { "Disabled adapters: $disabled" }

                    // A set, so a key repeated in the input list still yields its class once and
                    // the adapter is handled a single time.
                    val adapters = mutableSetOf<String>()
                    disabled.forEach { value ->
                        adapterClassNames[value]?.let { className ->
                            adapters += className
                        }
                    }
                    adapters.toList().forEach { adapter ->
                        val instance = XMediatorLogger
                        // When both flags are on, this branch wins; the class-loader branch runs
                        // only when adaptersCanBeDisabled alone is set.
                        if (params.adaptersCanBeNotInitialized) {
                            // Marks the adapter class as initialized and its status as failed
                            try {
                                // Passing false loads the class through the app's class loader
                                // without running its static initializers at this step.
                                val adapterClass = Class.forName(adapter, false, context.classLoader)

                                // The whole name is compared in lowercase, so a field named
                                // isInitialized does not match; when no field matches, this step
                                // is skipped.
                                val isInitializedField = adapterClass.declaredFields.find { field ->
                                    val lowerName = field.name.lowercase()
                                    lowerName == "initialized"
                                }
                                isInitializedField?.let { field ->
                                    field.isAccessible = true
                                    // Reading with a null receiver means the field is static; if
                                    // it is not an AtomicBoolean the cast throws, the catch logs
                                    // it, and the status step below is then skipped too.
                                    val isInitFlag = field[null] as AtomicBoolean
                                    isInitFlag.set(true)
                                    instance.debug(LogTags.MAX_DEBUG_TAG) { "is initialized flag was set for $adapter" }
                                }

                                // Either name is accepted in any case; find returns the first
                                // matching field in declaration order.
                                val statusField = adapterClass.declaredFields.find { field ->
                                    val lowerName = field.name.lowercase()
                                    lowerName == "status" || lowerName == "initializationstatus"
                                }
                                statusField?.let { field ->
                                    field.isAccessible = true
                                    // Writes the static field; a field of an incompatible type
                                    // makes set throw, which the catch below logs.
                                    field.set(null, MaxAdapter.InitializationStatus.INITIALIZED_FAILURE)
                                    instance.debug(LogTags.MAX_DEBUG_TAG) { "initialization status was set as INITIALIZED_FAILURE for $adapter" }
                                }

                            } catch (e: Exception) {
                                // A failure ends the work on this adapter only; the loop goes on
                                // with the next class name.
                                instance.error(LogTags.MAX_DEBUG_TAG) { "Failed to change adapter initialization state: $e" }
                            }
                        } else {
                            // Replaces the class loader of the adapter class with one that blocks its package
                            try {
                                val adapterClass = Class.forName(adapter, false, context.classLoader)
                                val classLoaderField =
                                    adapterClass::class.java.getDeclaredField("classLoader")
                                classLoaderField.isAccessible = true
                                if (classLoaderField::class.java != PackageBlockingClassLoader::class.java) {
                                    val blockingClassLoader =
                                        PackageBlockingClassLoader(ClassLoader.getSystemClassLoader(), adapter)
                                    classLoaderField[adapterClass] = blockingClassLoader
                                    instance.debug(LogTags.MAX_DEBUG_TAG) { "package was vetoed for $adapter" }
                                }
                            } catch (e: Exception) {
                                instance.error(LogTags.MAX_DEBUG_TAG) { "Failed to veto package for $adapter: $e" }
                            }
                        }
                    }
                }
            }
        }
    }
}
