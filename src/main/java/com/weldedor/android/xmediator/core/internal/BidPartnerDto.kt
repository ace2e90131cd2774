/*
 * Gson-mapped bid partner entry with id, name and params keys, converted by toBidPartner into the
 * domain BidPartner with the same three values.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.initialization.entities.BidPartner
import com.google.gson.annotations.SerializedName

internal data class BidPartnerDto(
    @SerializedName("id") private val id: String,
    @SerializedName("name") private val name: String,
    @SerializedName("params") private val params: Map<String, Any>
) {

    fun toBidPartner() = BidPartner(
        id = id,
        name = name,
        params = params
    )
}
