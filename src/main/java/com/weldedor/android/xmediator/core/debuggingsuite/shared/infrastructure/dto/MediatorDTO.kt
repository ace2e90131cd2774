/*
 * Maps a Gson-parsed mediator entry onto the domain Mediator, with every adapter status starting
 * as unknown.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto

import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon

internal data class MediatorDTO(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("classname") val classname: String,
    @SerializedName("networks") val networkClassnames: List<NetworkClassnameDTO>,
) {
    /**
     * imageUrl and classname are dropped and the icon is always NONE; each network yields one
     * Unknown status keyed by its id, so two networks give two.
     */
    fun toMediator(): Mediator = Mediator(
        id,
        name,
        MediatorIcon.NONE,
        AdapterStatus.Unknown(id),
        networkClassnames.map { network -> AdapterStatus.Unknown(network.id) },
        null,
    )
}
