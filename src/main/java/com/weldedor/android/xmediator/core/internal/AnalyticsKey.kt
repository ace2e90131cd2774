/*
 * Enum whose constants name device-info properties; toString gives the map key. Lower-casing in
 * Locale.US keeps keys ASCII whatever the device locale, so MEMORY_APP_FREE_PERCENTAGE always
 * becomes "memory_app_free_percentage", and HARDWARE_HWD never gets a dotless i under a Turkish
 * locale.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.Locale

/**
 * The keys of the device-info providers' property maps (ProviderRegistry.collectFrom): each
 * provider writes its values under the lower-case name of the key, in Locale.US.
 */
internal enum class AnalyticsKey {
    HARDWARE_PIXELS_HEIGHT,
    HARDWARE_PIXELS_WIDTH,
    HARDWARE_DENSITY_DPI,
    HARDWARE_ORIENTATION,
    HARDWARE_BRAND,
    HARDWARE_MODEL,
    HARDWARE_HWD,
    SOFTWARE_COUNTRY,
    SOFTWARE_USER_AGENT,
    SOFTWARE_OS_VERSION,
    SOFTWARE_OS_VERSION_RELEASE,
    SOFTWARE_LANGUAGE,
    CONNECTION_TYPE,
    CARRIER,
    MEMORY_TOTAL,
    MEMORY_FREE,
    MEMORY_THRESHOLD,
    MEMORY_APP_USAGE,
    MEMORY_APP_FREE_PERCENTAGE,
    MEMORY_APP_MAX,
    WEB_VIEW_PACKAGE_NAME,
    WEB_VIEW_PACKAGE_VERSION,
    LIFECYCLE_APP_VISIBILITY;

    /** The key as the providers write it, e.g. "memory_total". */
    override fun toString(): String = name.lowercase(Locale.US)
}
