/*
 * Converts LevelPlay and IronSource ad data into the mediator's impression, expiration and banner
 * size types, and adds entry points for the test suite and integration validation. Revenue becomes
 * eCPM by multiplying by 1000. Null-valued extras are dropped, so the resulting maps hold only
 * non-null values.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.AlertDialog
import android.content.Context
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.impression.LevelPlayImpressionData

/**
 * Invalid only when LevelPlayToggles.enabled is set and the network name is blank; with the toggle
 * off, nothing counts as invalid.
 */
internal fun LevelPlayAdInfo.isInvalid(): Boolean =
    LevelPlayToggles.enabled && getAdNetwork().isBlank()

/**
 * Revenue times 1000 gives eCPM, e.g. 0.0025 becomes 2.5.
 */
internal val LevelPlayAdInfo.ecpm
    get() = (getRevenue() * 1000).toFloat()

/**
 * A null value yields an empty map rather than an entry holding null.
 */
internal fun Float?.toExtrasMap(): Map<String, Any> =
    this?.let { mapOf("reported_ecpm" to it) } ?: mapOf()

internal fun AdQualityAdBlockedInfo.toAdapterExpirationInfo() =
    AdapterExpirationInfo(
        reason = ExpirationReason.BlockedByAdQuality(this.reason),
        extras = this.extras?.filterValues { it != null }?.mapValues { it.value!! }
    )

/**
 * A null AdInfo gives ecpm 0 and empty extras, since the null network entry is filtered out.
 */
internal fun AdInfo?.toAdapterImpressionInfo() =
    AdapterImpressionInfo(
        ecpm = this?.ecpm ?: 0f,
        extras = mapOf(
            "reported_sub_network" to this?.adNetwork
        ).filterValues { it != null }
            .mapValues { it.value!! }
    )

internal fun LevelPlayNativeAd.x3mDescription(): String =
    "title: $title, advertiser: $advertiser, body: $body, callToAction: $callToAction, icon: $icon }"

internal fun openIntegrationTestSuite(context: Context) {
    // With overrideEnabled the suite opens at once on the application context; otherwise the flag
    // is stored and the user is asked to reopen the app.
    if (LevelPlayToggles.overrideEnabled) {
        LevelPlay.launchTestSuite(context.applicationContext)
    } else {
        LevelPlayAdapterPrefs.setTestSuiteLaunchFlag(context, true)
        AlertDialog
            .Builder(context)
            .setTitle("LevelPlay Test Suite")
            .setMessage("You need to reopen the app to launch the Test Suite.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

/**
 * Adaptive uses maxWidth when set and the SDK default width otherwise; any other size falls back
 * to BANNER.
 */
internal fun BannerSize.toLevelPlayAdSize(context: Context): LevelPlayAdSize? =
    when {
        this == BannerSize.Phone -> LevelPlayAdSize.BANNER
        this == BannerSize.Tablet -> LevelPlayAdSize.LEADERBOARD
        this == BannerSize.Mrec -> LevelPlayAdSize.MEDIUM_RECTANGLE
        this is BannerSize.Adaptive -> {
            val maxWidth = this.maxWidth
            if (maxWidth != null) {
                LevelPlayAdSize.createAdaptiveAdSize(context, maxWidth)
            } else {
                LevelPlayAdSize.createAdaptiveAdSize(context)
            }
        }

        else -> LevelPlayAdSize.BANNER
    }

fun validateIntegration(context: Context) {
    LevelPlay.validateIntegration(context)
}

internal val AdInfo.ecpm
    get() = (revenue * 1000).toFloat()

internal fun AdInfo.isInvalid(): Boolean =
    LevelPlayToggles.enabled && adNetwork.isBlank()

internal fun LevelPlayImpressionData.toAdapterImpressionInfo() =
    AdapterImpressionInfo(
        ecpm = (revenue?.toFloat() ?: 0f) * 1000f,
        extras = adNetwork?.let { mapOf("reported_sub_network" to it) } ?: mapOf()
    )
