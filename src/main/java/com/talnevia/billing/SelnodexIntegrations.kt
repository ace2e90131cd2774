package com.talnevia.billing

import android.content.Context
import android.util.Log
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexExternalAttributionProvider
import com.selnodex.models.SelnodexIntegrationIdentifier
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.talnevia.elysiumsdk.IntegrationSDK

/**
 * Enlaza identificadores de integraciones (AppsFlyer, Firebase, OneSignal) con Selnodex.
 */
object SelnodexIntegrations {

    /** Enlaza OneSignal→Selnodex por el subscriptionId, una vez activo Selnodex. */
    fun linkOneSignal(subscriptionId: String) =
        SelnodexActivation.whenActive {
            // The empty callback discards any error, so a failed OneSignal link leaves no trace in
            // the logs.
            Selnodex.setIntegrationIdentifier(
                SelnodexIntegrationIdentifier.oneSignalSubscriptionId(subscriptionId),
            ) { }
        }

    /** Conversion data de AppsFlyer → Selnodex (external attribution) + UID de AppsFlyer. */
    fun appsFlyerConversionListener(
        context: Context,
        delegate: AppsFlyerConversionListener? = null,
    ): AppsFlyerConversionListener {
        // Holds only the application context, since the listener can outlive the Context it was
        // built from.
        val app = context.applicationContext
        return object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
                // The UID is read at conversion time, outside whenActive, and the deferred block
                // captures that value.
                val uid = AppsFlyerLib.getInstance().getAppsFlyerUID(app)
                // El UID se enlaza en cuanto Selnodex esté activo.
                SelnodexActivation.whenActive {
                    if (!uid.isNullOrBlank()) {
                        Selnodex.setIntegrationIdentifier(
                            SelnodexIntegrationIdentifier.appsflyerId(uid),
                        ) { error ->
                            if (error != null) Log.e(TAG, "setIntegrationIdentifier failed: ${error.message}")
                        }
                        // This line logs right after the request is made, before its callback
                        // runs, so it does not mean the link succeeded.
                        Log.d(TAG, "setIntegrationIdentifier: $uid")
                    } else {
                        Log.w(TAG, "AppsFlyer UID vacío en onConversionDataSuccess")
                    }
                    Selnodex.updateExternalAttribution(
                        conversionData,
                        SelnodexExternalAttributionProvider.APPSFLYER,
                    ) { error ->
                        if (error != null) Log.e(TAG, "updateExternalAttribution failed: ${error.message}")
                    }
                }
                // The delegate is called straight away; it does not wait for Selnodex activation or
                // for the deferred block to run.
                delegate?.onConversionDataSuccess(conversionData)
            }
            override fun onConversionDataFail(error: String?) {
                Log.e(TAG, "onConversionDataFail: ${error ?: "unknown"}")
                delegate?.onConversionDataFail(error)
            }
            override fun onAppOpenAttribution(attribution: Map<String, String>) {
                delegate?.onAppOpenAttribution(attribution)
            }
            override fun onAttributionFailure(error: String?) {
                Log.e(TAG, "onAttributionFailure: ${error ?: "unknown"}")
                delegate?.onAttributionFailure(error)
            }
        }
    }

    /**
     * The Firebase ID comes back asynchronously. Its Selnodex link is then deferred again until
     * Selnodex is active.
     */
    fun linkFirebase(context: Context) =
        IntegrationSDK.getFirebaseInstanceId(context) { firebaseId ->
            SelnodexActivation.whenActive {
                Selnodex.setIntegrationIdentifier(
                    SelnodexIntegrationIdentifier.firebaseAppInstanceId(firebaseId),
                ) { error ->
                    if (error != null) Log.e("firebaseSelnodex", error.message.toString())
                }
            }
        }

    private const val TAG = "AppsFlyerSelnodex"
}
