package com.talnevia.elysiumsdk

import android.content.Context

import com.appsflyer.AppsFlyerConversionListener
import com.talnevia.elysiumsdk.launch.AppLaunchSourceResult

/**
 * Configuración de integración de la app host.
 */
data class TalneviaIntegrationContext(
    val context: Context,
    val datadogEnv: String,
    val datadogVariant: String,
    val singularDebug: Boolean = false,
    val appsFlyerDebug: Boolean = false,
    val datadogSessionSampleDefault: Float = 5f,
    /** Callback opcional que recibe el id de suscripción de OneSignal cuando está disponible. */
    val onOneSignalSubscriptionIdReady: ((String) -> Unit)? = null,
    /** Si true, se ejecuta la configuración de Firebase. */
    val runFirebaseSetup: Boolean = false,
    /** Factoría opcional del listener de conversión de AppsFlyer. */
    val conversionListenerFactory: (() -> AppsFlyerConversionListener)? = null,
    /**
     * Callback opcional con el resultado de abrir la app desde una notificación push.
     */
    val onPushNotificationOpened: ((AppLaunchSourceResult) -> Unit)? = null,
)
