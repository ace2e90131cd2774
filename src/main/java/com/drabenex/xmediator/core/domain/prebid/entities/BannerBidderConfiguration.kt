/*
 * Extends the bidder configuration with a banner size, passing the bid slot and consent to the
 * base class unchanged.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

class BannerBidderConfiguration(
    bidSlot: BidSlot,
    consent: ConsentConfiguration,
    val bannerSize: BannerSize,
) : BidderConfiguration(bidSlot, consent)
