/*
 * Holds one waterfall adapter entry as read by Gson and turns it into a
 * WaterfallAdapterConfiguration. toAdapterConfig takes the mediation key and two flags from
 * params, converts timeout from milliseconds to a Duration, maps mode to a PartnerMode and fills
 * cacheableFlag from cb. equals, hashCode and toString cover all eleven serialized fields, so
 * entries with the same field values compare equal.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName
import kotlin.time.Duration.Companion.milliseconds

@Suppress("SpellCheckingInspection")
internal class WaterfallAdapterConfigDto {

    @SerializedName("id")
    private val id: String = ""

    @SerializedName("name")
    private val name: String = ""

    @SerializedName("classname")
    private val classname: String = ""

    /**
     * Besides being passed on whole, params supplies med_key, report_sub_network and
     * enable_autorefresh to toAdapterConfig.
     */
    @SerializedName("params")
    private val params: Map<String, Any> = mapOf()

    @SerializedName("ecpm")
    private val ecpm: Float = 0f

    /**
     * Milliseconds, which toAdapterConfig turns into a Duration, so 1500 becomes 1.5 seconds.
     */
    @SerializedName("timeout")
    private val timeout: Long = 0L

    @SerializedName("confidence")
    private val confidence: Int = 0

    @SerializedName("notify_params")
    private val notifyParams: Map<String, Any>? = null

    @SerializedName("mode")
    private val mode: String? = null

    @SerializedName("priority")
    private val priority: Int = 0

    @SerializedName("cb")
    private val cacheable: Boolean? = null


    /**
     * @see mode
     */
    internal fun getMode(): String? {
        // Returns the raw mode string, which may be blank or unknown, without the mapping or the
        // error of toAdapterConfig.
        return mode
    }

    fun getName(): String {
        return name
    }

    /**
     * A missing med_key falls back to the name of MediationKey.X3M. Each flag is true only when
     * the text of its param is "true" in any letter case, so an absent param or "1" gives false. A
     * null cb gives a cacheableFlag of false.
     */
    fun toAdapterConfig(): WaterfallAdapterConfiguration =
        WaterfallAdapterConfiguration(
            id = id,
            name = name,
            classname = classname,
            mediationKey = MediationKey.create(params["med_key"]?.toString() ?: MediationKey.X3M.name),
            reportSubNetwork = params["report_sub_network"]?.toString().toBoolean(),
            enableAutoRefresh = params["enable_autorefresh"]?.toString().toBoolean(),
            params = params,
            ecpm = ecpm,
            timeout = timeout.milliseconds,
            confidence = confidence,
            notifyParams = notifyParams,
            mode = mode?.let {
                // A null or blank mode gives MEDIATION, and a mode that matches a PartnerMode
                // value picks that value. Any other text throws IllegalStateException through
                // error.
                if (it.isNotBlank()) {
                    PartnerMode.values().firstOrNull { pm -> pm.value == it } ?: error("Unknown Mode: $it")
                } else null
            } ?: PartnerMode.MEDIATION,
            priority = priority,
            cacheableFlag = cacheable ?: false
        )


    /**
     * Compares all eleven serialized fields, in step with hashCode, which mixes the same fields
     * with a factor of 31.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaterfallAdapterConfigDto) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (classname != other.classname) return false
        if (params != other.params) return false
        if (ecpm.compareTo(other.ecpm) != 0) return false
        if (timeout != other.timeout) return false
        if (confidence != other.confidence) return false
        if (notifyParams != other.notifyParams) return false
        if (mode != other.mode) return false
        if (priority != other.priority) return false
        if (cacheable != other.cacheable) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + classname.hashCode()
        result = 31 * result + params.hashCode()
        result = 31 * result + ecpm.hashCode()
        result = 31 * result + timeout.hashCode()
        result = 31 * result + confidence
        result = 31 * result + (notifyParams?.hashCode() ?: 0)
        result = 31 * result + (mode?.hashCode() ?: 0)
        result = 31 * result + priority
        result = 31 * result + (cacheable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WaterfallAdapterConfigurationDTO(id=$id, name=$name, classname=$classname, params=$params, ecpm=$ecpm, timeout=$timeout, confidence=$confidence, notifyParams=$notifyParams, mode=$mode, priority=$priority, cacheable=$cacheable)"
    }

}
