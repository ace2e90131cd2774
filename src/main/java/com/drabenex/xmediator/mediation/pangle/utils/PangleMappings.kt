/*
 * Extension functions translate core ad types into Pangle SDK values: a bid slot into the slot id
 * Pangle loads, and a core banner size into a PAGBannerSize.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

/** The Pangle slot a bid slot asks for is its bid id. */
internal fun BidSlot.pangleSlotId(): String = bidID

/** MREC and tablet banners have their own Pangle sizes; every other size asks for a phone banner. */
internal fun BannerSize.mapToPangleSize(): PAGBannerSize = when (this) {
    BannerSize.Mrec -> PAGBannerSize.BANNER_W_300_H_250
    BannerSize.Tablet -> PAGBannerSize.BANNER_W_728_H_90
    else -> PAGBannerSize.BANNER_W_320_H_50
}
