/*
 * Defines one log record and the Json settings that encode it. Only source, eventName and
 * timestamp are required, and every other property defaults to null. Most multiword properties get
 * snake_case keys through SerialName, while displayManagerVer becomes displaymanagerver.
 */
package com.solrivia.mobile.logger

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class LogEvent(
    val source: LogSource,
    @SerialName("event_name")    val eventName: String,
    val timestamp: Long,

    // --- App context ---
    @SerialName("app_key")        val appKey: String? = null,
    val bundle: String? = null,
    val os: String? = null,
    val osv: String? = null,
    val ifa: String? = null,
    @SerialName("unique_id")      val uniqueId: String? = null,
    @SerialName("displaymanagerver") val displayManagerVer: String? = null,
    @SerialName("app_version")    val appVersion: String? = null,

    // --- Correlation ---
    @SerialName("bid_id")         val bidId: String? = null,
    @SerialName("request_id")     val requestId: String? = null,
    @SerialName("opportunity_id") val opportunityId: String? = null,
    val placement: String? = null,

    // --- Timing ---
    val duration: Long? = null,

    // --- Network ---
    val url: String? = null,
    val ipv4: String? = null,
    val ipv6: String? = null,
    @SerialName("error_code")     val errorCode: Int? = null,
    val error: String? = null,

    // --- Free text ---
    val message: String? = null
)

val LoggerJson: Json = Json {
    encodeDefaults = false
    /**
     * Together with encodeDefaults off, this leaves null properties out of the JSON instead of
     * writing them as null, so an event that sets only source, eventName and timestamp encodes to
     * just those three keys.
     */
    explicitNulls = false
}
