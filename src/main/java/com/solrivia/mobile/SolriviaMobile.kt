/*
 * Entry-point facade for the SDK: callers go through static methods on one object that holds a
 * single lazily built internal instance and a coroutine scope on the main thread. The suspend
 * initialize builds the whole JavaScript engine graph once and reuses it on later calls, while
 * callback variants launch work in the shared scope. Until initialize has built the internal
 * instance, every forwarding method is a no-op returning null or an empty fallback. onDestroy
 * drops the instance and resets the scope, so the next initialize rebuilds everything.
 */
package com.solrivia.mobile

import android.app.Application
import android.content.Context
import com.solrivia.mobile.ads.AndroidDeviceDataService
import com.solrivia.mobile.ads.FetchLogTransport
import com.solrivia.mobile.ads.NoOpAdAttributionKit
import com.solrivia.mobile.ads.NoOpStoreKit
import com.solrivia.mobile.interstitialads.AndroidAdDialog
import com.solrivia.mobile.js.AndroidAppDataService
import com.solrivia.mobile.js.AndroidApplication
import com.solrivia.mobile.js.AndroidDeviceContextService
import com.solrivia.mobile.js.AndroidLocalStorage
import com.solrivia.mobile.js.JSBundleSource
import com.solrivia.mobile.js.JavaScriptModules
import com.solrivia.mobile.js.createJavaScriptEngine
import com.solrivia.mobile.js.logContextFromAppData
import com.solrivia.mobile.js.modules.DefaultAdDialog
import com.solrivia.mobile.js.modules.DefaultWebViewChannel
import com.solrivia.mobile.js.modules.DeviceDataServiceModule
import com.solrivia.mobile.js.modules.Fetch
import com.solrivia.mobile.logger.FetchLogService
import com.solrivia.mobile.logger.LogSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * SolriviaMobile SDK main entry point.
 */
object SolriviaMobile {
    /**
     * Null before the first initialize and after onDestroy; every forwarding method checks it with
     * a safe call.
     */
    private var solriviaMobileInternal: SolriviaMobileInternal? = null

    /**
     * Uncaught exceptions from launched coroutines are only printed, so a failing callback never
     * crashes the app.
     */
    private val crashHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    /**
     * Volatile because ensureScope and onDestroy swap this reference while other threads may read
     * it.
     */
    @Volatile
    private var scope: CoroutineScope = newScope()

    @Synchronized
    private fun ensureScope(): CoroutineScope {
        // A cancelled scope cannot launch new coroutines, so it is replaced before use.
        if (!scope.isActive) {
            scope = newScope()
        }
        return scope
    }

    @JvmStatic
    val VERSION: String
        get() = SolriviaMobileInternal.VERSION

    /**
     * Runs the suspend initialize on the main dispatcher and delivers its result to the callback
     * on the main thread.
     */
    @JvmStatic
    fun initialize(context: Context, initParams: InitParams, callback: (InitResult) -> Unit) {
        ensureScope().launch {
            callback(initialize(context, initParams))
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = solriviaMobileInternal?.isInitialized() ?: false

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope itself.
     */
    private fun newScope() = CoroutineScope(
        Dispatchers.Main + CoroutineName("SolriviaMobile") +
            SupervisorJob() + crashHandler
    )

    @JvmStatic
    fun onDestroy() {
        solriviaMobileInternal?.onDestroy()
        solriviaMobileInternal = null
        // Cancelling stops any pending callbacks from getFlag, getBidToken or initialize; a fresh
        // scope is installed at once so later calls still work.
        scope.cancel()
        scope = newScope()
    }

    /**
     * Returns null instead of Unit when the SDK is not initialized, letting callers tell that the
     * event was dropped.
     */
    @JvmStatic
    @JvmOverloads
    fun sendEvent(
        eventName: String,
        params: Map<String, Any>? = null,
        source: LogSource = LogSource.JS
    ): Unit? = solriviaMobileInternal?.sendEvent(eventName, params, source)

    @JvmStatic
    fun getFlag(key: String, callback: (String?) -> Unit) {
        ensureScope().launch {
            callback(solriviaMobileInternal?.getFlag(key))
        }
    }

    @JvmStatic
    fun getBidToken(params: BidTokenParams, callback: (String) -> Unit) {
        ensureScope().launch {
            // An uninitialized SDK yields an empty token rather than null.
            callback(solriviaMobileInternal?.getBidToken(params) ?: "")
        }
    }

    @JvmStatic
    suspend fun getBidToken(params: BidTokenParams): String =
        solriviaMobileInternal?.getBidToken(params) ?: ""

    @JvmStatic
    fun setCustomProps(props: Map<String, String>?) {
        solriviaMobileInternal?.setCustomProps(props)
    }

    /**
     * Set privacy parameters.
     */
    @JvmStatic
    fun setPrivacyParams(params: PrivacyParams?) {
        solriviaMobileInternal?.setPrivacyParams(params)
    }

    @JvmStatic
    fun setSdkPlugin(sdkPlugin: SdkPlugin) {
        // The plugin value is read when the device data service is built, so it must be set before
        // the first initialize to reach that service.
        InitParamsHolder.sdkPlugin = sdkPlugin
    }

    @JvmStatic
    suspend fun initialize(context: Context, initParams: InitParams): InitResult {
        // Every component below takes the application context, so none of them keeps an activity
        // alive.
        val application = context.applicationContext
        (application as? Application)?.registerActivityLifecycleCallbacks(ForegroundActivityTracker)
        var internal = solriviaMobileInternal
        // The graph is built only once; later calls skip it and just rerun init with the new
        // parameters.
        if (internal == null) {

            val androidContextService = AndroidAppDataService(context.applicationContext, InitParamsHolder)
            val webViewChannel = DefaultWebViewChannel()
            val transport = Fetch()
            // The same Fetch instance serves both log delivery and the JavaScript fetch module.
            val logTransport = FetchLogTransport(transport)
            val fetchLogService = FetchLogService(logTransport)
            val deviceContextService = AndroidDeviceDataService(context.applicationContext, InitParamsHolder.sdkPlugin)
            val deviceOverrideModule = DeviceDataServiceModule(deviceContextService)
            // The dialog and the JavaScript modules share one web view channel, so messages from
            // either side reach the other.
            val adDialog = AndroidAdDialog(context.applicationContext, webViewChannel)
            val adDialogModule = DefaultAdDialog(adDialog)
            val jsBundleSource = JSBundleSource(context.applicationContext.cacheDir.absolutePath, androidContextService, fetchLogService)
            val jsEngine = createJavaScriptEngine(
                context = context.applicationContext,
                javaScriptModules = JavaScriptModules(
                    fetch = transport,
                    appDataService = androidContextService,
                    deviceDataService = deviceOverrideModule,
                    adDialog = adDialogModule,
                    localStorage = AndroidLocalStorage(context.applicationContext),
                    deviceContextService = AndroidDeviceContextService(context.applicationContext),
                    application = AndroidApplication(context.applicationContext),
                    webViewChannel = webViewChannel,
                    storeKit = NoOpStoreKit(),
                    adAttributionKit = NoOpAdAttributionKit(),
                ),
                bundleSource = jsBundleSource,
                logService = fetchLogService,
                logContextProvider = logContextFromAppData(androidContextService)
            )

            internal = SolriviaMobileInternal(
                initialization = Initialization(jsEngine),
                paramsHolder = InitParamsHolder,
                javaScriptEngine = jsEngine,
            )
            solriviaMobileInternal = internal
        }

        // Both fresh and reused instances return the result of init with the current parameters.
        return internal.init(initParams)
    }
}
