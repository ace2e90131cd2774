/*
 * Fetches a remote integration config once and uses it to decide which third-party SDKs to start
 * and which decrypted keys they get. initTalneviaApi stores the response in talneviaApiInfo and
 * completes configAnswered. When it is given a TalneviaIntegrationContext, it then runs
 * applyIntegrationsAfterRemoteConfig, which starts Firebase setup, Singular, AppsFlyer, Amplitude,
 * Datadog and OneSignal in that order. Every getter and init reads the shared talneviaApiInfo, so
 * each one reports disabled, empty or null until a response is stored. A persisted UUID from
 * setUserIdCrashlytics is the user id handed to every SDK. Amplitude events logged before the
 * client exists wait in a bounded queue that initAmplitude replays or clears.
 */
package com.talnevia.elysiumsdk

import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration as AmplitudeConfiguration
import com.amplitude.core.ServerZone
import com.amplitude.core.events.EventOptions
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import com.appsflyer.AppsFlyerConversionListener
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy
import com.talnevia.elysiumsdk.apis.SelnodexFeatureGate
import com.talnevia.elysiumsdk.apis.AppGarageEnvironment
import com.talnevia.elysiumsdk.apis.TalneviaApi
import com.talnevia.elysiumsdk.apis.TalneviaPaywallMode
import com.talnevia.elysiumsdk.apis.FeatureGateConfig
import com.talnevia.elysiumsdk.apis.FeatureGatePoint
import com.talnevia.elysiumsdk.apis.IntegrationConfigResponse
import com.talnevia.elysiumsdk.apis.OnboardingExperienceConfig
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkManager
import com.talnevia.elysiumsdk.launch.AppLaunchSourceTracker
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker
import com.talnevia.elysiumsdk.tracker.QaPipelineCanary
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object IntegrationSDK {

    /**
     * Null until initTalneviaApi gets a response, or when the fetch failed; every getter below then
     * returns its empty or false default.
     */
    fun getTalneviaApiInfo(): IntegrationConfigResponse? = talneviaApiInfo

    @Volatile
    private var talneviaApiInfo: IntegrationConfigResponse? = null

    /**
     * Set once by propagateUserIdOnce, so the Firebase and Crashlytics user id is pushed at most
     * once per process even though every init calls setUserIdCrashlytics.
     */
    @Volatile
    private var userIdPropagated: Boolean = false

    /**
     * Created uncompleted with the object; only the first initTalneviaApi completes it, and
     * awaitConfig suspends on it.
     */
    private val configAnswered: CompletableDeferred<Boolean> = CompletableDeferred()

    /**
     * Suspends until the first initTalneviaApi finishes its fetch; never returns if it is never
     * called.
     */
    suspend fun awaitConfig(): Boolean = configAnswered.await()

    /**
     * Replaces the config directly: it does not complete configAnswered and starts no integration,
     * so SDKs that are already running keep the settings they started with.
     */
    fun setTalneviaApiInfo(info: IntegrationConfigResponse?) {
        talneviaApiInfo = info
    }

    /**
     * Comparing with true turns a missing config or a missing selnodex node into false instead of
     * null.
     */
    @JvmStatic
    fun isSelnodexEnabled(): Boolean = talneviaApiInfo?.selnodex?.implementation == true

    /**
     * Defaults to false when no config has been stored.
     */
    @JvmStatic
    fun isRemoteCacheAvailable(): Boolean = talneviaApiInfo?.cacheAvailable ?: false

    /**
     * Defaults to false when no config has been stored, whether the fetch is still pending or
     * failed.
     */
    @JvmStatic
    fun isConfigFromCache(): Boolean = talneviaApiInfo?.fromCache ?: false

    /**
     * Null both when no config is stored and when the response carries no TTL.
     */
    @JvmStatic
    fun getCacheTtlSeconds(): Long? = talneviaApiInfo?.cacheTtlSeconds

    /**
     * Treats a decryption result that is blank or begins with "Error:" as absent, so callers see
     * the same null for a bad key as for a missing one.
     */
    private fun decryptOrNull(value: String?): String? =
        desencriptarTexto(value).takeUnless { it.isBlank() || it.startsWith("Error:") }

    /**
     * Null when the selnodex node is missing, when its implementation flag is false, or when
     * decryptOrNull rejects the decrypted key.
     */
    @JvmStatic
    fun getSelnodexApiKey(): String? =
        talneviaApiInfo?.selnodex?.takeIf { it.implementation }?.let { decryptOrNull(it.apiKey) }

    /**
     * Never null: a missing config or field gives an empty list.
     */
    @JvmStatic
    fun getBlacklistedUsers(): List<String> = talneviaApiInfo?.blacklistedUsers ?: emptyList()

    /**
     * Never null: a missing config or field gives an empty list.
     */
    @JvmStatic
    fun getWhitelistedUsers(): List<String> = talneviaApiInfo?.whitelistedUsers ?: emptyList()

    /**
     * Never null: a missing config or field gives an empty list.
     */
    @JvmStatic
    fun getQaUsers(): List<String> = talneviaApiInfo?.qaUsers ?: emptyList()

    @JvmStatic
    fun getBundleId(): String? = talneviaApiInfo?.bundleId

    @JvmStatic
    fun getForceUpdateDate(): String? = talneviaApiInfo?.forceUpdateDate

    @JvmStatic
    fun getMinimumAppVersion(): String? = talneviaApiInfo?.minimumAppVersion

    @JvmStatic
    fun getStorePage(): String? = talneviaApiInfo?.storePage

    /**
     * Clave de Tagline desencriptada o null si Tagline no viene activo en la respuesta.
     */
    @JvmStatic
    fun getTaglineApiKey(): String? =
        talneviaApiInfo?.tagline?.takeIf { it.implementation }?.let { decryptOrNull(it.apiKey) }

    /**
     * Project id de Tagline sin espacios, o null si Tagline no viene activo o el id está vacío.
     */
    @JvmStatic
    fun getTaglineProjectId(): String? =
        talneviaApiInfo?.tagline?.takeIf { it.implementation }?.let { placementIdOf(it.projectId) }

    /** Si la integración Tagline viene activa en la respuesta. */
    @JvmStatic
    fun isTaglineEnabled(): Boolean = talneviaApiInfo?.tagline?.implementation == true

    /**
     * Comparing with true maps a missing config or serpApi node to false.
     */
    @JvmStatic
    fun isSerpApiEnabled(): Boolean = talneviaApiInfo?.serpApi?.implementation == true

    /**
     * Same gating as getSelnodexApiKey: the node must be present and implemented, and the
     * decrypted key must pass decryptOrNull.
     */
    @JvmStatic
    fun getSerpApiKey(): String? =
        talneviaApiInfo?.serpApi?.takeIf { it.implementation }?.let { decryptOrNull(it.apiKey) }

    /**
     * Asynchronous: onIdReady runs later, on the success listener, and only when the returned id
     * is non-null; on failure the callback is never invoked.
     */
    fun getFirebaseInstanceId(context: Context, onIdReady: (String) -> Unit) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // The Task's listener is registered without a lifecycle owner, so it fires whenever the id
        // lookup completes.
        firebaseAnalytics.appInstanceId.addOnSuccessListener { id ->
            id?.let(onIdReady)
        }
    }

    /**
     * Builds the client only when none exists yet and the remote flag is on, so repeated calls
     * after a successful start fall through to the else branch and only log.
     */
    fun initAmplitude(context: Context) {
        val enabled = talneviaApiInfo?.amplitude?.implementation ?: false
        if (amplitude == null && enabled) {
            // The decrypted application key goes into the Amplitude configuration, which targets
            // the EU server zone.
            val apiKeyDesencriptada = desencriptarTexto(talneviaApiInfo?.amplitude?.applicationKey)
            val builderAmplitude = AmplitudeConfiguration(
                apiKey = apiKeyDesencriptada,
                context = context,
                serverZone = ServerZone.EU
            )
            val amp = Amplitude(builderAmplitude)

            // Uses the persisted UUID as the Amplitude user id; this call may also trigger the
            // one-time Firebase and Crashlytics propagation.
            val userId = setUserIdCrashlytics(context)
            amp.setUserId(userId)

            val queued: List<PendingAmplitudeEvent>
            // Assigning amplitude and draining the queue happen under the same lock logToAmplitude
            // uses. An event therefore either lands in the queue before the swap and is replayed,
            // or sees the client afterwards and is tracked directly, never both.
            synchronized(pendingAmplitude) {
                amplitude = amp
                queued = pendingAmplitude.toList()
                pendingAmplitude.clear()
            }
            Log.d("IntegrationSDK", "✅ Amplitude inicializado")
            // Replay runs outside the lock and keeps each event's original enqueue time through
            // EventOptions.timestamp, so late delivery does not shift the recorded times.
            queued.forEach { event ->
                amp.track(
                    event.name,
                    event.properties,
                    EventOptions().apply { timestamp = event.time },
                )
            }
        } else {
            // Reached when the flag is off or the config is missing, and also when Amplitude is
            // already initialized.
            Log.d("IntegrationSDK", "❌ Amplitude no inicializado")
            // Si no va a haber backend, los pendientes nunca se despachan: se descartan.
            if (amplitude == null) {
                // The queue is cleared only while no client exists. Later logToAmplitude calls
                // still enqueue, capped at MAX_PENDING_AMPLITUDE.
                synchronized(pendingAmplitude) { pendingAmplitude.clear() }
            }
        }
    }

    /**
     * Has three early exits: the apps_flyer node is missing, its implementation flag is false, or
     * the key is blank before or after decryption.
     */
    fun initAppsFlyer(context: Context, isDebug: Boolean = false, conversionListener: AppsFlyerConversionListener?) {
        // Sin config de AppsFlyer en la respuesta no se inicializa.
        val appsFlyer = talneviaApiInfo?.appsFlyer
        if (appsFlyer == null) {
            Log.d("IntegrationSDK", "❌ AppsFlyer no inicializado: falta nodo apps_flyer en la respuesta del endpoint")
            return
        }
        if (!appsFlyer.implementation) {
            Log.d("IntegrationSDK", "❌ AppsFlyer no inicializado (flag remoto implementation = false)")
            return
        }

        val rawKey = appsFlyer.sdkKey
        // A null or blank raw key skips decryption and becomes null, which the next check turns
        // into an early return.
        val apiKeyDesencriptada = if (rawKey.isNullOrBlank()) null else desencriptarTexto(rawKey)
        if (apiKeyDesencriptada.isNullOrBlank()) {
            Log.d("IntegrationSDK", "❌ AppsFlyer no inicializado: apps_flyer_key vacío o inválido en el JSON")
            return
        }

        // The deep link manager is subscribed before AppsFlyerEventTracker.init. The listener
        // passed to init is the manager's wrapper around the caller's conversionListener, which
        // may be null.
        TalneviaDeepLinkManager.subscribe()

        // Actividad "en frente" = la última Activity reanudada. Si no hay
        // ninguna se usa el context recibido.
        val foregroundActivity = com.talnevia.elysiumsdk.launch.ResumedActivityTracker.current()
        // The log message only records which context start uses; the choice itself is made in the
        // last argument to init.
        if (foregroundActivity != null) {
            Log.d("IntegrationSDK", "AppsFlyer start con ${foregroundActivity::class.java.simpleName}")
        } else {
            Log.d("IntegrationSDK", "AppsFlyer start con application context (app en segundo plano)")
        }
        // The application context is used here only to fetch the user id.
        val applicationContext = context.applicationContext
        // The last argument is the resumed Activity when the tracker has one, otherwise the
        // context passed to this method.
        AppsFlyerEventTracker.init(
            context,
            apiKeyDesencriptada,
            isDebug,
            setUserIdCrashlytics(applicationContext),
            TalneviaDeepLinkManager.conversionListener(conversionListener),
            foregroundActivity ?: context,
        )
        // Solo se marca el arranque si AppsFlyer se inicializó.
        if (AppsFlyerEventTracker.isInitialized) {
            // Runs only when AppsFlyerEventTracker reports that it initialized, so a failed init
            // leaves the deep link manager unmarked.
            TalneviaDeepLinkManager.markStarted(context)
        }
    }

    /**
     * filterDefault is the RUM session sample rate in percent whenever the config is missing,
     * disabled or has no percentage. For example, percentage 20 gives 20f, and an absent
     * percentage gives 5f.
     */
    fun initDataDog(
        context: Context,
        env: String,
        variant: String,
        filterDefault: Float = 5f
    ) {
        val enabled = talneviaApiInfo?.datadog?.implementation ?: false
        val applicationContext = context.applicationContext

        // Runs on a fresh IO scope, so the caller returns before Datadog is set up; the decision
        // uses talneviaApiInfo as it is when the coroutine runs.
        CoroutineScope(Dispatchers.IO).launch {
            // Both the config and the enabled flag captured before launch must hold before the
            // remote percentage is used.
            val remoteSampleRate: Float = if (talneviaApiInfo != null && enabled) {
                talneviaApiInfo?.datadog?.percentage?.toFloat()
                    ?: filterDefault
            } else {
                filterDefault
            }
            // Verbosity is set even when Datadog ends up not initialized.
            Datadog.setVerbosity(Log.VERBOSE)

            // Tokens go through decryptOrNull, so a blank or "Error:" result counts as missing and
            // blocks initialization.
            val clientTokenDesencriptada = decryptOrNull(talneviaApiInfo?.datadog?.clientToken)
            val applicationIdDesencriptada = decryptOrNull(talneviaApiInfo?.datadog?.applicationId)

            // All four conditions are required; the log in the else branch reports which of the
            // flag and the two decrypted values were present.
            if (talneviaApiInfo != null && enabled && clientTokenDesencriptada != null && applicationIdDesencriptada != null) {

                val configuration = Configuration.Builder(
                    clientToken = clientTokenDesencriptada,
                    env = env,
                    variant = variant
                )
                    .useSite(DatadogSite.EU1)
                    .build()

                // Consent is passed as GRANTED at initialization, so data is collected from the
                // start without a separate consent step.
                Datadog.initialize(
                    applicationContext,
                    configuration,
                    TrackingConsent.GRANTED
                )

                // Long tasks are reported above a 100 ms threshold, and each Activity is tracked
                // as a RUM view; the true argument makes that strategy track intent extras.
                val rumConfig = RumConfiguration.Builder(applicationIdDesencriptada)
                    .trackUserInteractions()
                    .trackLongTasks(100L)
                    .setSessionSampleRate(remoteSampleRate)
                    .useViewTrackingStrategy(ActivityViewTrackingStrategy(true))

                // RUM is enabled only after Datadog.initialize has returned, on the same
                // coroutine.
                Rum.enable(rumConfig.build())

                val userId = setUserIdCrashlytics(applicationContext)
                // Only the user id is set; no name or email is attached.
                Datadog.setUserInfo(userId)

                Log.d("IntegrationSDK", "✅ Datadog inicializado")

            } else {
                Log.d(
                    "IntegrationSDK",
                    "❌ NO Datadog inicializado (implementation=$enabled clientToken=${clientTokenDesencriptada != null} applicationId=${applicationIdDesencriptada != null})"
                )
            }
        }
    }

    /**
     * Steps run in a fixed order: install the Activity tracker, select the environment, fetch,
     * store, complete configAnswered, log, then start integrations.
     */
    suspend fun initTalneviaApi(
        application_name: String,
        context: TalneviaIntegrationContext? = null,
        appgarage_environment: AppGarageEnvironment = AppGarageEnvironment.PROD,
    ) {
        // Install the resumed-Activity tracker before the config resolves, so
        // AppsFlyer can start with the user's first Activity as context.
        // No-op if context not passed.
        if (context != null) {
            // Installed from the context carried by TalneviaIntegrationContext; without a context,
            // no tracker is installed here.
            com.talnevia.elysiumsdk.launch.ResumedActivityTracker.install(context.context)
        }

        // The environment is set before the fetch so the request goes to the chosen AppGarage
        // environment.
        TalneviaApi.environment = appgarage_environment

        // A null result leaves talneviaApiInfo null, so every integration init below logs and
        // skips.
        val newTalneviaApiInfo = TalneviaApi.getTalneviaInfo(application_name, "android")
        // Overwrites any earlier config, including one set through setTalneviaApiInfo.
        talneviaApiInfo = newTalneviaApiInfo
        // Completes exactly once: later calls to initTalneviaApi update talneviaApiInfo but do not
        // change what awaitConfig returns. True only when the endpoint answered with a config.
        configAnswered.complete(newTalneviaApiInfo != null)

        // Resumen de la configuración recibida.
        Log.d(
            "SelnodexFlow",
            "appGarage=$appgarage_environment " +
                "talneviaApiInfo=${if (newTalneviaApiInfo != null) "ok" else "null"} " +
                "fromCache=${newTalneviaApiInfo?.fromCache} " +
                "selnodex=${isSelnodexEnabled()} apiKey=${if (getSelnodexApiKey() != null) "ok" else "null"} " +
                "onboardingExperience=${isOnboardingExperienceEnabled()} " +
                "offerCap=${getOfferCap()?.value ?: "null"} " +
                "featureGates=${getFeatureGates().map { "${it.featureNames}:${it.gatePoint.value}" }} " +
                "freeUses=${getFreeUses() ?: "null"} paywallMode=${getPaywallMode()?.value ?: "null"} " +
                "tagline=${isTaglineEnabled()} serpApi=${isSerpApiEnabled()}",
        )

        // Integrations start only after the config is stored, because each init reads
        // talneviaApiInfo to decide whether it is enabled.
        context?.let { applyIntegrationsAfterRemoteConfig(it) }
    }

    /**
     * Called only from initTalneviaApi, after the config is stored. Each init decides from
     * talneviaApiInfo on its own, so a disabled integration does not stop the ones after it.
     */
    private fun applyIntegrationsAfterRemoteConfig(ctx: TalneviaIntegrationContext) {
        val applicationContext = ctx.context.applicationContext
        // The push-open listener is assigned before OneSignal's launch source bridge is registered
        // further down.
        AppLaunchSourceTracker.pushOpenListener = ctx.onPushNotificationOpened
        // The factory runs once per call; a missing factory gives a null listener, which is still
        // passed on to initAppsFlyer.
        val listener = ctx.conversionListenerFactory?.invoke()
        // Remote Config defaults and consent are applied only when the context asks for Firebase
        // setup.
        if (ctx.runFirebaseSetup) {
            initFirebaseRemoteConfig()
            initFirebaseConsent()
        }
        // All integrations receive the application context, not the context held by ctx.
        initSingular(applicationContext, ctx.singularDebug)
        initAppsFlyer(applicationContext, ctx.appsFlyerDebug, listener)
        // Sin AppsFlyer inicializado, los eventos encolados no se enviarán.
        if (!AppsFlyerEventTracker.isInitialized) {
            // Drops events that AppsFlyerEventTracker queued, because no initialized tracker will
            // send them.
            AppsFlyerEventTracker.discardPending()
        }
        initAmplitude(applicationContext)
        // Datadog setup continues on its own IO coroutine after this call returns.
        initDataDog(applicationContext, ctx.datadogEnv, ctx.datadogVariant, ctx.datadogSessionSampleDefault)
        val onSubscriptionIdReady = ctx.onOneSignalSubscriptionIdReady
        // With a subscription-id callback, OneSignal is started with the observer variant;
        // otherwise with the variant that does not observe subscription changes.
        if (onSubscriptionIdReady != null) {
            initOneSignal(applicationContext, onSubscriptionIdReady)
        } else {
            initOneSignalSinSelnodex(applicationContext)
        }
        // Sent after all the inits, whether or not any integration started.
        QaPipelineCanary.send(applicationContext)
    }

    /**
     * Config de la experiencia de onboarding / primeros usos (la unica activa).
     * null si no existe o implementation=false.
     */
    private fun onboardingExperience(): OnboardingExperienceConfig? =
        talneviaApiInfo?.onboardingExperience?.takeIf { it.implementation }

    /** true si la respuesta trae la experiencia de onboarding / primeros usos activa. */
    @JvmStatic
    fun isOnboardingExperienceEnabled(): Boolean = onboardingExperience() != null

    /** null si el campo no viene o trae un valor no identificado (el intento ya queda logueado). */
    @JvmStatic
    fun getOfferCap(): com.talnevia.elysiumsdk.apis.OfferCap? = onboardingExperience()?.offerCap?.let {
        // Surrounding whitespace is removed before matching, so a value with spaces around a known
        // entry value still matches.
        val value = it.trim()
        // Matches against each entry's value ignoring case; no match gives null and logs a
        // warning.
        val parsed = com.talnevia.elysiumsdk.apis.OfferCap.entries.find { cap -> cap.value.equals(value, ignoreCase = true) }
        if (parsed == null) Log.w("IntegrationSDK", "offer_cap desconocido '$value', la app usa su valor por defecto")
        parsed
    }

    /** Lista vacía si no viene el campo o no hay ningun gate valido. */
    @JvmStatic
    fun getFeatureGates(): List<SelnodexFeatureGate> = onboardingExperience()
        ?.featureGates.orEmpty().mapNotNull { featureGateOf(it) }

    /**
     * Trims the value and maps null, empty or whitespace-only strings to null. For example, "  abc
     * " gives "abc" and "   " gives null.
     */
    private fun placementIdOf(value: String?): String? = value?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * null si no existe, no viene ningun nombre de feature o viene
     * "no_gate" (gate explicito en el EP que no debe filtrar). gate_point desconocido
     * cae a on_entry.
     */
    private fun featureGateOf(gate: FeatureGateConfig?): SelnodexFeatureGate? {
        // Each name is trimmed and blank names are dropped. For example, [" chat ", ""] becomes
        // ["chat"], and a list with only blanks gives null on the next line.
        val featureNames = gate?.featureName.orEmpty().mapNotNull { placementIdOf(it) }
        if (featureNames.isEmpty()) return null
        val rawPoint = gate?.gatePoint?.trim().orEmpty()
        // A blank gate_point is dropped just like "no_gate", which is compared ignoring case after
        // trimming.
        if (rawPoint.isEmpty() || rawPoint.equals(NO_GATE, ignoreCase = true)) return null
        // Looks up an entry value first. When none matches, "on_delivered" is accepted as
        // ON_DELIVERY, and any other text falls back to ON_ENTRY with a warning.
        val point = FeatureGatePoint.entries.find { it.value.equals(rawPoint, ignoreCase = true) }
            ?: if (rawPoint.equals("on_delivered", ignoreCase = true)) FeatureGatePoint.ON_DELIVERY
            else FeatureGatePoint.ON_ENTRY.also {
                Log.w("IntegrationSDK", "gate $featureNames con gate_point desconocido '$rawPoint', se usa on_entry")
            }
        // The resulting gate keeps the cleaned names in their original order.
        return SelnodexFeatureGate(featureNames = featureNames, gatePoint = point)
    }

    /** Primer gate cuyas features incluyen el nombre dado (comparación case-insensitive). */
    @JvmStatic
    fun getFeatureGate(featureName: String): SelnodexFeatureGate? =
        getFeatureGates().find { gate -> gate.featureNames.any { it.equals(featureName, ignoreCase = true) } }

    /** null si no viene; cualquier número negativo se normaliza a 0. */
    @JvmStatic
    fun getFreeUses(): Int? = onboardingExperience()?.freeUses?.let { maxOf(0, it) }

    /** paywall_mode del campo o null si no viene o trae un valor no identificado. */
    @JvmStatic
    fun getPaywallMode(): TalneviaPaywallMode? = onboardingExperience()?.paywallMode?.let {
        // Whitespace around the value is removed before matching entry values, ignoring case.
        val value = it.trim()
        // An unknown value gives null and a warning, so callers cannot tell it apart from a
        // missing field except by the log.
        val parsed = TalneviaPaywallMode.entries.find { mode -> mode.value.equals(value, ignoreCase = true) }
        if (parsed == null) Log.w("IntegrationSDK", "paywall_mode desconocido '$value', la app usa su valor por defecto")
        parsed
    }

    /**
     * Null when no config is stored or the field is absent.
     */
    @JvmStatic
    fun getOs(): String? = talneviaApiInfo?.os

    /**
     * Remote Config may fetch at most once per 3600 seconds, one hour. ShowReviewPrompt defaults
     * to true until fetched values are activated.
     */
    fun initFirebaseRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600L
        }
        // Both settings calls return Tasks that are not awaited, so the method returns before they
        // are applied.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(
            mapOf(
                "ShowReviewPrompt" to true
            )
        )
    }

    /**
     * Grants all four consent types unconditionally; any exception is logged and swallowed, so
     * startup continues.
     */
    fun initFirebaseConsent() {
        try {
            val consentMap = mapOf(
                ConsentType.ANALYTICS_STORAGE to ConsentStatus.GRANTED,
                ConsentType.AD_STORAGE to ConsentStatus.GRANTED,
                ConsentType.AD_USER_DATA to ConsentStatus.GRANTED,
                ConsentType.AD_PERSONALIZATION to ConsentStatus.GRANTED
            )
            Firebase.analytics.setConsent(consentMap)
        } catch (e: Exception) {
            Log.e("IntegrationSDK", "Error consentimiento Firebase: ${e.message}")
        }
    }

    // Gestión de initSingular
    fun initSingular(context: Context, isDebug: Boolean = false) {
        // The flag decides whether to try at all; any exception from decryption, config or init is
        // caught and logged.
        val enabled = talneviaApiInfo?.singular?.implementation ?: false
        if (enabled) {
            try {
                val apiKeyDesencriptada = desencriptarTexto(talneviaApiInfo?.singular?.sdkKey)
                val apiSecretDesencriptada = desencriptarTexto(talneviaApiInfo?.singular?.sdkSecret)
                // The decrypted key and secret go into SingularConfig directly; logging is turned
                // on only when isDebug is true.
                val config = SingularConfig(apiKeyDesencriptada, apiSecretDesencriptada)
                if (isDebug) {
                    config.withLoggingEnabled()
                }
                Singular.init(context, config)
                // Asignar el user id para Singular
                val userId = setUserIdCrashlytics(context)
                // The custom user id is set after Singular.init, using the same persisted UUID as
                // the other SDKs.
                Singular.setCustomUserId(userId)
                Log.d("IntegrationSDK", "✅ Singular inicializado")
            } catch (e: Exception) {
                Log.e("IntegrationSDK", "❌ Error Singular: ${e.message}")
            }
        } else {
            Log.d("IntegrationSDK", "❌ Singular no inicializado")
        }
    }

    /**
     * Same OneSignal startup as initOneSignalSinSelnodex, plus an observer that forwards the push
     * subscription id to onSubscriptionIdReady.
     */
    fun initOneSignal(context: Context, onSubscriptionIdReady: (String) -> Unit) {
        val enabled = talneviaApiInfo?.oneSignal?.implementation ?: false
        if (enabled) {
            // Verbose OneSignal logging is set whenever OneSignal is enabled, regardless of build
            // type.
            OneSignal.Debug.logLevel = LogLevel.VERBOSE
            val apiIdDesencriptada = desencriptarTexto(talneviaApiInfo?.oneSignal?.apiId)
            OneSignal.initWithContext(context, apiIdDesencriptada)
            val userId = setUserIdCrashlytics(context)
            // Logs OneSignal in with the persisted UUID, so the device is tied to the same id the
            // other SDKs receive.
            OneSignal.login(userId)
            // The "permission_asked" flag in "OneSignalPrefs" limits the prompt to one request per
            // install; both OneSignal variants read and write the same flag.
            val prefs = context.getSharedPreferences("OneSignalPrefs", Context.MODE_PRIVATE)
            val permissionAlreadyRequested = prefs.getBoolean("permission_asked", false)
            val observer = object : IPushSubscriptionObserver {
                override fun onPushSubscriptionChange(state: PushSubscriptionChangedState) {
                    val subscriptionId = state.current.id
                    // Empty ids are ignored, so the callback fires only once a subscription id
                    // exists, possibly several times if it changes.
                    if (subscriptionId.isNotEmpty()) {
                        onSubscriptionIdReady(subscriptionId)
                    }
                }
            }
            OneSignal.User.pushSubscription.addObserver(observer)
            if (!OneSignal.Notifications.permission && !permissionAlreadyRequested) {
                // requestPermission suspends until the user answers; the flag is stored after it
                // returns, so the prompt is not shown on later launches whatever the answer.
                CoroutineScope(Dispatchers.IO).launch {
                    OneSignal.Notifications.requestPermission(true)
                    prefs.edit().putBoolean("permission_asked", true).apply()
                }
            }
            // Registered after OneSignal is initialized and logged in.
            com.talnevia.elysiumsdk.launch.onesignal.OneSignalLaunchSourceBridge.register()
            Log.d("IntegrationSDK", "✅ OneSignal inicializado")
        } else {
            Log.d("IntegrationSDK", "❌ OneSignal NO inicializado")
        }
    }

    /**
     * Initializes OneSignal like initOneSignal, without observing the push subscription id.
     */
    fun initOneSignalSinSelnodex(context: Context) {
        // The flag check, user id and permission logic match initOneSignal.
        val enabled = talneviaApiInfo?.oneSignal?.implementation ?: false
        if (enabled) {
            OneSignal.Debug.logLevel = LogLevel.VERBOSE
            val apiIdDesencriptada = desencriptarTexto(talneviaApiInfo?.oneSignal?.apiId)
            OneSignal.initWithContext(context, apiIdDesencriptada)
            val userId = setUserIdCrashlytics(context)
            OneSignal.login(userId)
            val prefs = context.getSharedPreferences("OneSignalPrefs", Context.MODE_PRIVATE)
            val permissionAlreadyRequested = prefs.getBoolean("permission_asked", false)
            // Skips the prompt when permission is already granted or the shared "permission_asked"
            // flag is set.
            if (!OneSignal.Notifications.permission && !permissionAlreadyRequested) {
                CoroutineScope(Dispatchers.IO).launch {
                    OneSignal.Notifications.requestPermission(true)
                    prefs.edit().putBoolean("permission_asked", true).apply()
                }
            }
            // The launch source bridge is registered in this variant too.
            com.talnevia.elysiumsdk.launch.onesignal.OneSignalLaunchSourceBridge.register()
            Log.d("IntegrationSDK", "✅ OneSignal inicializado")
        } else {
            Log.d("IntegrationSDK", "❌ OneSignal NO inicializado")
        }
    }

    // ===== Eventos pendientes de Amplitude =====
    // logToAmplitude puede llegar antes de que initAmplitude termine (el fetch de
    // config es suspend). Los eventos se encolan y se despachan al inicializar.
    // El cap acota memoria y volumen: sin backend no hay flush que los despache.
    class PendingAmplitudeEvent(
        val name: String,
        val properties: Map<String, Any?>?,
        val time: Long,
    )

    /**
     * When the queue holds 50 events, the next one evicts the oldest. For example, the 51st event
     * removes the first, so only the newest 50 are replayed.
     */
    private const val MAX_PENDING_AMPLITUDE = 50
    /**
     * Its monitor also guards the assignment of amplitude in initAmplitude, which keeps enqueueing
     * and draining consistent.
     */
    private val pendingAmplitude = ArrayDeque<PendingAmplitudeEvent>()

    /**
     * A null bundle gives null properties; keys whose values are null are dropped from the map.
     */
    fun logToAmplitude(bundle: Bundle?, eventName: String) {
        val properties = bundle?.keySet()?.associateWith { key -> bundle.get(key) }?.filterValues { it != null }
        // Reads the volatile client without locking first, then checks again under the lock, so an
        // event is never queued after initAmplitude has drained the queue.
        var amp = amplitude ?: synchronized(pendingAmplitude) {
            amplitude ?: run {
                // Uses equality rather than a greater-than check; the queue can only grow through
                // this path, one event at a time.
                if (pendingAmplitude.size == MAX_PENDING_AMPLITUDE) pendingAmplitude.removeFirst()
                pendingAmplitude.addLast(
                    PendingAmplitudeEvent(eventName, properties, System.currentTimeMillis()),
                )
                // Returning null from the locked block makes the elvis operator return early, so a
                // queued event is not also tracked.
                null
            }
        } ?: return
        // Live events use Amplitude's own timestamp, unlike replayed ones, which carry their
        // enqueue time.
        amp.track(eventName, properties)
    }

    /**
     * Double-checked flag: a cheap unlocked read, then a recheck under the object's lock.
     */
    private fun propagateUserIdOnce(context: Context, userId: String) {
        if (userIdPropagated) return
        synchronized(this) {
            if (userIdPropagated) return
            // The flag is set before the SDK calls, so a failure in them is logged once and not
            // retried.
            userIdPropagated = true
        }
        try {
            // Uses the application context so that no Activity is held by FirebaseAnalytics.
            FirebaseAnalytics.getInstance(context.applicationContext).setUserId(userId)
            FirebaseCrashlytics.getInstance().setUserId(userId)
            Log.d("IntegrationSDK", "✅ User id propagado a Firebase y Crashlytics")
        } catch (e: Exception) {
            Log.e("IntegrationSDK", "Error propagando user id: ${e.message}", e)
        }
    }

    /**
     * Returns the same UUID on every call once stored under "user_uuid" in "user_prefs"; a new one
     * is created only when none is saved.
     */
    fun setUserIdCrashlytics(context: Context): String {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        var userId = sharedPrefs.getString("user_uuid", null)
        if (userId == null) {
            userId = UUID.randomUUID().toString()
            // androidx edit defaults to apply, so the write is queued asynchronously while the new
            // id is returned right away.
            sharedPrefs.edit { putString("user_uuid", userId) }
        }
        propagateUserIdOnce(context, userId)
        // Logs the raw user id every time the method runs.
        Log.d("CrashlyticsId", "se manda el Id de usuario {$userId}")
        return userId
    }

    /**
     * Read without a lock on the fast path of logToAmplitude; written inside the pendingAmplitude
     * lock in initAmplitude.
     */
    @Volatile
    private var amplitude: Amplitude? = null
    /**
     * Compared after trimming and ignoring case, so "NO_GATE" with spaces around it also disables
     * the gate.
     */
    private const val NO_GATE = "no_gate"
}
