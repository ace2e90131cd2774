/*
 * Gson model pairing a mapping name with a map of network names to network names.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.google.gson.annotations.SerializedName

class MediationNetworkMappingSerializable(
    @SerializedName("name")
    val name: String,
    @SerializedName("networks")
    val networks: Map<String, String>
)
