package com.talnevia.elysiumsdk.tracker

import android.content.Context
import android.util.Log
import com.appsflyer.AFLogger
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

@Suppress("unused")
object AppsFlyerEventTracker {

    private const val TAG            = "AppsFlyerEventTracker"
    private const val MAX_PENDING    = 50   // tope de la cola de eventos registrados antes del init

    @Volatile private var appContext: Context? = null
    @Volatile var isInitialized = false
        private set

    // Cola de eventos registrados antes de haberse inicializado/arrancado AppsFlyer. Se drenan en init().
    private val pending = ArrayDeque<Pair<String, Map<String, Any>?>>()   // guarded-by: pending

    /** Descarta los eventos en cola sin enviarlos. */
    @JvmStatic
    fun discardPending() {
        // Size and clear happen under one lock, so an event queued in between is not cleared
        // without being counted.
        val dropped = synchronized(pending) { val size = pending.size; pending.clear(); size }
        if (dropped > 0) Log.w(TAG, "AppsFlyer no arranca: se descartan $dropped eventos en cola")
    }

    @JvmStatic
    @JvmOverloads
    fun init(
        context: Context,
        devKey: String,
        isDebug: Boolean = false,
        customerUserId: String? = null,
        conversionListener: AppsFlyerConversionListener? = null,
        startContext: Context = context   // contexto que se pasa a start()
    ) {
        try {
            // Keeps the application context rather than the caller's, so a passed-in Activity is
            // not retained by this singleton.
            val appCont = context.applicationContext.also { appContext = it }
            val instance = AppsFlyerLib.getInstance()

            if (isDebug) {
                instance.setDebugLog(true)
                instance.setLogLevel(AFLogger.LogLevel.VERBOSE)
            }

            instance.init(devKey, conversionListener, appCont)

            if (!customerUserId.isNullOrBlank()) {
                instance.setCustomerUserId(customerUserId)
            }

            // start() runs before isInitialized is set, so queued events are never sent to an
            // unstarted instance.
            instance.start(startContext)

            // Drena la cola y marca el SDK como arrancado en el mismo bloque con el lock tomado, así
            // un logEvent concurrente o bien encola antes (y entra en esta publicación) o bien ve
            // isInitialized=true y envía directo.
            val drained = synchronized(pending) {
                // Set while holding the lock, so a concurrent logEvent either queued before this
                // block (its event is drained here) or sees isInitialized true and sends directly;
                // nothing is stranded in the queue.
                isInitialized = true        // init + start hechos arriba
                pending.toList().also { pending.clear() }
            }
            Log.d("IntegrationSDK", "✅ AppsFlyer inicializado")
            // Envío fuera del lock.
            for ((eventName, params) in drained) sendEvent(appCont, eventName, params)

        } catch (e: Exception) {
            // Any failure leaves isInitialized false, so later events keep queueing until a
            // successful init or discardPending.
            Log.e("IntegrationSDK", "❌ Error inicializando AppsFlyer: ${e.message}", e)
        }
    }

    /**
     * Registra el ingreso publicitario (ad revenue) en AppsFlyer.
     *
     * @param monetizationNetwork  Red que sirvió el anuncio ("Unknown" si es null)
     * @param currency             Código de moneda
     * @param amount               Ingreso en la moneda indicada
     * @param mediation            Red de mediación; por defecto CUSTOM_MEDIATION
     * @param additionalParameters Parámetros adicionales (opcional)
     */
    @JvmStatic
    @JvmOverloads
    fun logAdRevenue(
        monetizationNetwork: String?,
        currency: String,
        amount: Double,
        mediation: com.appsflyer.MediationNetwork =
            com.appsflyer.MediationNetwork.CUSTOM_MEDIATION,
        additionalParameters: Map<String, Any>? = null
    ) {
        // Unlike logEvent, revenue is never queued; calls made before init are dropped.
        if (!isInitialized) {
            Log.w(TAG, "AppsFlyer no inicializado, ad revenue omitido")
            return
        }
        try {
            val adData = com.appsflyer.AFAdRevenueData(
                monetizationNetwork ?: "Unknown",
                mediation,
                currency,
                amount
            )
            AppsFlyerLib.getInstance().sendAdRevenue(appContext, adData.toEventValues(additionalParameters))
            Log.d(TAG, "✅ AdRevenue reportado: $amount $currency via $monetizationNetwork")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error logAdRevenue: ${e.message}", e)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun logEvent(eventName: String, params: Map<String, Any>? = null) {
        // Encolar o tomar el contexto bajo el mismo lock que init() (init drena la cola y publica
        // isInitialized en el mismo bloque). El envío real se hace fuera del lock.
        val ctx = synchronized(pending) {
            // The context is only handed out once initialized; before that it is null, so the
            // event is queued instead.
            val context = appContext?.takeIf { isInitialized }
            if (context == null) {
                // At 50 queued events the oldest is dropped before adding, so the queue never
                // exceeds MAX_PENDING and the newest events survive a long wait.
                if (pending.size == MAX_PENDING) pending.removeFirst()   // FIFO: se descarta el más viejo
                pending.addLast(eventName to params)
            }
            context
        }
        if (ctx == null) {
            Log.d(TAG, "AppsFlyer sin iniciar, evento en cola: $eventName")
            return
        }
        sendEvent(ctx, eventName, params)
    }

    @JvmStatic
    @JvmOverloads
    fun sendEvent(context: Context, eventName: String, params: Map<String, Any>? = null) {
        // Callers that skip logEvent get no queueing here: before init the event is only logged
        // and lost.
        if (!isInitialized) {
            Log.d(TAG, "AppsFlyer no inicializado, evento omitido: $eventName")
            return
        }
        try {
            val appCont = context.applicationContext
            AppsFlyerLib.getInstance().logEvent(appCont, eventName, params)
            Log.d(TAG, "✅ Evento enviado a AppsFlyer: $eventName -> $params")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error enviando evento '$eventName': ${e.message}", e)
        }
    }

}
