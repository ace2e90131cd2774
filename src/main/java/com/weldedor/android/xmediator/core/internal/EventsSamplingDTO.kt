package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class EventsSamplingDTO(
    @SerializedName("ban")
    private val banner: List<String>?,
    @SerializedName("itt")
    private val interstitial: List<String>?,
    @SerializedName("rew")
    private val rewarded: List<String>?,
    @SerializedName("apo")
    private val appOpen: List<String>?,
    @SerializedName("nat")
    private val native: List<String>?,
) {

    /**
     * A missing format list stays null, while names that EventType.fromValue cannot map are
     * dropped, so a list may come back shorter or empty.
     */
    fun toDomain(): EventsSampling {
        return EventsSampling(
            banner = banner?.mapNotNull { EventType.fromValue(it) },
            interstitial = interstitial?.mapNotNull { EventType.fromValue(it) },
            rewarded = rewarded?.mapNotNull { EventType.fromValue(it) },
            appOpen = appOpen?.mapNotNull { EventType.fromValue(it) },
            native = native?.mapNotNull { EventType.fromValue(it) },
        )
    }
}
