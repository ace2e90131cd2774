/*
 * Builds a Device description from facts gathered by several info providers, hands it to sender
 * and returns what sender gives back. The facts arrive as one map keyed by the string form of
 * analytics keys. Each read supplies a typed default when its key is absent, and a value of the
 * wrong type fails the cast. Only xifa comes from dataSource instead of the map. Pixel size and
 * dpi also decide the tablet or phone label.
 */
package com.weldedor.android.xmediator.core.internal

import kotlin.math.pow
import kotlin.math.sqrt

internal class DeviceInfoProvider2(
    private val dataSource: AsyncDataSource,
    private val sender: ErrorReporter2
) : ConsentProvider {

    override suspend fun execute(): Device {
        val info = ProviderRegistry.collectFrom(
            listOf(
                DeviceInfoProvider3::class,
                CarrierInfoProvider::class,
                DeviceInfoProvider::class,
                DelegatingStore::class,
                MemoryInfoProvider::class,
                PriorityMetricsRegistry::class,
                WebViewInfoProvider::class
            ),
            MemoryLevel.UNSET
        )
        // Pixel sizes and dpi default to 0, and the cast requires the providers to have stored
        // them as Int.
        val height = info.getOrElse(AnalyticsKey.HARDWARE_PIXELS_HEIGHT.toString()) { 0 } as Int
        val width = info.getOrElse(AnalyticsKey.HARDWARE_PIXELS_WIDTH.toString()) { 0 } as Int
        val dpi = info.getOrElse(AnalyticsKey.HARDWARE_DENSITY_DPI.toString()) { 0 } as Int
        val country = info.getOrElse(AnalyticsKey.SOFTWARE_COUNTRY.toString()) { "" } as String
        val userAgent = info.getOrElse(AnalyticsKey.SOFTWARE_USER_AGENT.toString()) { "" } as String
        // Screen diagonal in inches
        val deviceSize = sqrt((width.toDouble() / dpi).pow(2.0) + (height.toDouble() / dpi).pow(2.0))
        // Example: 1080 x 2340 px at 420 dpi gives about 2.57 by 5.57 inches, a diagonal near 6.1,
        // so phone. With dpi 0, a nonzero size gives an infinite diagonal and so tablet, while all
        // zeros give NaN, which fails the test and so gives phone.
        val deviceType = if (deviceSize >= DEVICE_SIZE_THRESHOLD) "tablet" else "phone"
        // Orientation falls back to portrait when unknown, and both OS version fields fall back to
        // "0".
        val orientation = info.getOrElse(AnalyticsKey.HARDWARE_ORIENTATION.toString()) { "portrait" } as String
        val brand = info.getOrElse(AnalyticsKey.HARDWARE_BRAND.toString()) { "" } as String
        val model = info.getOrElse(AnalyticsKey.HARDWARE_MODEL.toString()) { "" } as String
        val osVersion = info.getOrElse(AnalyticsKey.SOFTWARE_OS_VERSION.toString()) { "0" } as String
        val osVersionRelease = info.getOrElse(AnalyticsKey.SOFTWARE_OS_VERSION_RELEASE.toString()) { "0" } as String
        val hwd = info.getOrElse(AnalyticsKey.HARDWARE_HWD.toString()) { "" } as String
        val ifa = info.getOrElse(AdIdentifierType.ADS_IFA.toString()) { "" } as String
        val xifa = dataSource.provide()
        val connection = info.getOrElse(AnalyticsKey.CONNECTION_TYPE.toString()) { "" } as String
        // -1 marks an unknown memory figure, kept apart from a real 0. The providers write whole MB as Long.
        val memoryTotal = (info.getOrElse(AnalyticsKey.MEMORY_TOTAL.toString()) { -1 } as Number).toInt()
        val memoryFree = (info.getOrElse(AnalyticsKey.MEMORY_FREE.toString()) { -1 } as Number).toInt()
        val autoThreshold = (info.getOrElse(AnalyticsKey.MEMORY_THRESHOLD.toString()) { -1 } as Number).toInt()
        val language = info.getOrElse(AnalyticsKey.SOFTWARE_LANGUAGE.toString()) { "" } as String
        val carrierName = info.getOrElse(AnalyticsKey.CARRIER.toString()) { "" } as String
        // The WebView fields stay null when absent, unlike the other text fields, which fall back
        // to empty strings.
        val webViewPackage = info.getOrElse(AnalyticsKey.WEB_VIEW_PACKAGE_NAME.toString()) { null } as String?
        val webViewVersion = info.getOrElse(AnalyticsKey.WEB_VIEW_PACKAGE_VERSION.toString()) { null } as String?

        val device = Device(
            country = country,
            carrier = carrierName,
            ua = userAgent,
            deviceType = deviceType,
            orientation = orientation,
            make = brand,
            model = model,
            os = "android",
            osv = osVersion,
            osvr = osVersionRelease,
            hwv = hwd,
            h = height,
            w = width,
            ppi = dpi,
            ifa = ifa,
            xifa = xifa,
            connectionType = connection,
            memoryTotal = memoryTotal,
            memoryFree = memoryFree,
            memoryThreshold = autoThreshold,
            language = language,
            webViewPackage = webViewPackage,
            webViewVersion = webViewVersion
        )
        // execute returns the result of sender, which is not necessarily the device built here.
        return sender.send(device)
    }

    companion object {
        /**
         * Diagonal in inches at or above which the device counts as a tablet, so a 7.0-inch screen
         * already counts as one.
         */
        private const val DEVICE_SIZE_THRESHOLD = 7
    }
}
