/*
 * Gson-mapped bid slot that converts into the domain BidSlot, parsing the ad type and bid type
 * strings and converting each partner.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.gson.annotations.SerializedName

internal data class SlotDto(
    @SerializedName("bid_id")
    private var bidID: String,
    @SerializedName("instance_id")
    private var instanceId: String?,
    @SerializedName("ad_type")
    private var adType: String,
    @SerializedName("bid_type")
    private var bidType: String?,
    @SerializedName("partners")
    private var bidPartners: List<BidPartnerDto>?
) {
    fun toBidSlot(): BidSlot {
        return BidSlot(
            adType = AdType.parse(adType),
            bidID = bidID,
            bidType = bidType?.let { type ->
                when (type) {
                    // A null bid type stays null. Any other string that matches neither value
                    // makes `error` throw IllegalStateException, so one bad slot fails the whole
                    // conversion. A null partner list also stays null.
                    BidType.MRAID.value -> BidType.MRAID
                    BidType.VAST.value -> BidType.VAST
                    else -> error("Unknown BidType: $type")
                }
            },
            bidPartners = bidPartners?.map { it.toBidPartner() },
            instanceId = instanceId
        )
    }
}
