package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

data class NetworkConfigDto(
    @SerializedName("name") private val name: String,
    @SerializedName("networks") private val networks: Map<String, String>,
) {

    /**
     * Network names map straight through; an empty map yields a mapping with no qualifiers.
     */
    fun toDomain(): Mapping = Mapping(
        name = name,
        networks = networks
    )
}
