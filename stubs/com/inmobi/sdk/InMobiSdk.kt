// Stand-in for the InMobi SDK (outside code, not served by the registry): initializes without a
// network, keeps the consent and settings it is given, and has no bid token until its config
// server has answered (never, offline).
package com.inmobi.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

fun interface SdkInitializationListener {
    fun onInitializationComplete(error: Error?)
}

object InMobiSdk {
    const val IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available"
    const val IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr"

    enum class LogLevel { NONE, ERROR, DEBUG }

    @Volatile
    private var accountId: String? = null
    @Volatile
    var logLevel: LogLevel = LogLevel.NONE
        private set
    @Volatile
    var gdprConsent: JSONObject? = null
        private set
    @Volatile
    var isAgeRestricted: Boolean = false
        private set

    @JvmStatic
    fun isSDKInitialized(): Boolean = accountId != null

    /** A blank account id is refused. */
    @JvmStatic
    fun init(context: Context, accountId: String, consent: JSONObject?, listener: SdkInitializationListener?) {
        val valid = accountId.isNotBlank()
        if (valid) {
            this.accountId = accountId
            gdprConsent = consent
        }
        val error = if (valid) null else Error("Account id is invalid")
        Handler(Looper.getMainLooper()).post { listener?.onInitializationComplete(error) }
    }

    @JvmStatic
    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    @JvmStatic
    fun updateGDPRConsent(consent: JSONObject?) {
        gdprConsent = consent
    }

    @JvmStatic
    fun setIsAgeRestricted(restricted: Boolean) {
        isAgeRestricted = restricted
    }

    /** The bidding token comes with the SDK's server config, which offline never arrives. */
    @JvmStatic
    fun getToken(): String? = null
}
