/*
 * Defines a network that can build a bidder adapter for each ad format. Every factory defaults to
 * an UnsupportedType error, so an implementation overrides only the formats it supports.
 */
package com.drabenex.xmediator.core.domain.prebid.adapters

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration

interface ClientBidderNetwork : InitializableNetwork {

    /**
     * Banner creation takes a BannerBidderConfiguration to carry the banner size, while the
     * interstitial and video factories take the base configuration.
     */
    suspend fun createBannerBidderAdapter(
        configuration: BannerBidderConfiguration,
    ): Either<AdapterLoadError, BidderAdapter> =
        Either.Error(AdapterLoadError.UnsupportedType)

    suspend fun createInterstitialBidderAdapter(
        configuration: BidderConfiguration,
    ): Either<AdapterLoadError, BidderAdapter> =
        Either.Error(AdapterLoadError.UnsupportedType)

    suspend fun createVideoBidderAdapter(
        configuration: BidderConfiguration
    ): Either<AdapterLoadError, BidderAdapter> =
        Either.Error(AdapterLoadError.UnsupportedType)
}
