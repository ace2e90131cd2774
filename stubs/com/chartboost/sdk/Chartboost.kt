// Stand-in for the Chartboost SDK (outside code, not served by the registry): starts without a
// network and keeps the consent it is given; its ads never fill (see ads/Ads.kt).
package com.chartboost.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.StartError
import com.chartboost.sdk.privacy.model.DataUseConsent

/** The mediation that requests an ad: its name and versions. */
class Mediation(val mediationType: String, val libraryVersion: String, val adapterVersion: String)

object Chartboost {
    private val consents = mutableMapOf<String, DataUseConsent>()

    @Volatile
    private var started = false

    @JvmStatic
    fun isSdkStarted(): Boolean = started

    /** Blank credentials fail with INVALID_CREDENTIALS; otherwise the SDK starts. */
    @JvmStatic
    fun startWithAppId(context: Context, appId: String, appSignature: String, onStarted: StartCallback) {
        val error = if (appId.isBlank() || appSignature.isBlank()) StartError(StartError.Code.INVALID_CREDENTIALS) else null
        started = started || error == null
        Handler(Looper.getMainLooper()).post { onStarted.onStartCompleted(error) }
    }

    @JvmStatic
    fun addDataUseConsent(context: Context, dataUseConsent: DataUseConsent) {
        synchronized(consents) { consents[dataUseConsent.privacyStandard] = dataUseConsent }
    }

    @JvmStatic
    fun getDataUseConsent(context: Context, privacyStandard: String): DataUseConsent? =
        synchronized(consents) { consents[privacyStandard] }
}
