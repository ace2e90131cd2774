/*
 * Extension helpers that turn AppLovin MAX ads and errors into this mediator's prices, impression
 * info, bid results and log text. revenueToPrice is the shared core: impression info and bid
 * results both take their price from it, so its test-mode floor also decides whether a bid
 * succeeds.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Multiplies revenue by 1000, so 0.0025 becomes 2.5. In test mode a revenue of exactly zero
 * returns 0.01 instead; with no current params the normal path is used.
 */
internal fun MaxAd.revenueToPrice(): Float {
    val currentParams = AppLovinInitializer.currentParams
    return if (currentParams?.isTest == true && revenue == 0.0) {
        0.01f
    } else {
        (revenue.toFloat() * 1_000)
    }
}

internal fun MaxError.errorToString(): String {
    return "{ code: $code, message: $message, mediatedNetworkErrorCode: $mediatedNetworkErrorCode, mediatedNetworkErrorMessage: $mediatedNetworkErrorMessage }"
}

/**
 * True only when invalid-ad validation is switched on and the ad carries no waterfall.
 */
internal fun MaxAd.isWithoutWaterfall(): Boolean =
    InitFlags.invalidAdValidationEnabled && waterfall == null

internal fun MaxAd.toImpressionInfo(): AdapterImpressionInfo {
    return AdapterImpressionInfo(revenueToPrice(), mapOf("reported_sub_network" to networkName))
}

/**
 * A zero price becomes a RequestFailed error with code 100002. In test mode a zero revenue is
 * priced at 0.01, so that bid succeeds instead.
 */
internal fun MaxAd.toBidResult(): Either<AdapterLoadError, MaxBidSuccess> {
    val price = revenueToPrice()
    return if (price != 0f) {
        success(MaxBidSuccess(price, networkName, creativeId))
    } else {
        error(
            AdapterLoadError.RequestFailed(
                100002, reason = "No price in bid info"
            )
        )
    }
}

internal fun MaxAd.toDebugString(): String {
    return "{ revenue: $revenue, revenuePrecision: $revenuePrecision, creativeIdentifier: $creativeId, format: $format, size: $size, placement: $placement, networkName: $networkName, networkPlacement: $networkPlacement, adReviewCreativeIdentifier: $adReviewCreativeId  }"
}

/**
 * Load info of a bid already won: its creative and sub-network; an empty info when no bid was kept.
 */
internal fun MaxBidSuccess?.toAdapterLoadInfo(): AdapterLoadInfo =
    AdapterLoadInfo(creativeId = this?.creativeId, subNetwork = this?.networkName)
