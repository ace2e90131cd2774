/*
 * The key's text comes from the enum constant's name, and toString returns that same text, so
 * interpolating a constant writes the key itself.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.Locale

/**
 * The kinds of advertising id the device-info providers' property maps carry, under the key's
 * lower-case name (in Locale.US), as [AnalyticsKey]'s are: ADS_IFA is "ads_ifa".
 */
internal enum class AdIdentifierType {
    ADS_IFA;

    /** The key as the providers write it. */
    val value: String get() = name.lowercase(Locale.US)

    override fun toString(): String = value
}
