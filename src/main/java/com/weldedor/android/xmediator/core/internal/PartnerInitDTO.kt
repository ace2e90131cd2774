/*
 * Gson DTO for a partner's init config, converted to a Partner with defaults applied and bid slots
 * filtered.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class PartnerInitDTO(
    @SerializedName("id")
    private var id: String,
    @SerializedName("name")
    private var name: String,
    @SerializedName("classname")
    private var classname: String,
    @SerializedName("params")
    private var params: Map<String, Any>,
    @SerializedName("bid_config")
    private var bidConfig: Map<String, List<SlotDto>>?,
    @SerializedName("init_timeout")
    private var initTimeout: Long?,
    @SerializedName("early_init")
    private var earlyInit: Boolean,
    @SerializedName("mode")
    private var mode: String,
) {
    /**
     * Per key, slots whose toBidSlot result has a null adType are dropped. A missing init_timeout
     * becomes 5000, and a mode matching no PartnerMode key throws IllegalStateException, failing
     * the whole conversion.
     */
    fun toPartnerInit() =
        Partner(
            id = id,
            name = name,
            classname = classname,
            params = params,
            bidConfig = bidConfig?.mapValues { item -> item.value.map { it.toBidSlot() }.filter { it.adType != null } },
            initTimeout = initTimeout ?: 5000,
            earlyInit = earlyInit,
            mode = PartnerMode.modes.find { it.key == mode } ?: error("Unknown Mode: $mode"),
        )
}
