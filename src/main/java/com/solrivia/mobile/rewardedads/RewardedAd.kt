/*
 * Builds a rewarded ad on top of InterstitialAdBase by passing it Android services and a
 * JavaScript engine. The public constructor creates the app-data, device-data, web-view channel,
 * ad-view controller and fetch objects. A private constructor then adds a log service that posts
 * through that same fetch, and the last constructor calls super. The channel and controller
 * instances are shared by the base ad and the engine's modules. Reward delivery is layered over
 * the base close callback, so the reward handler runs before the caller's close handler.
 */
package com.solrivia.mobile.rewardedads

import android.content.Context
import com.solrivia.mobile.AndroidClickManager
import com.solrivia.mobile.AndroidTestModeHelper
import com.solrivia.mobile.InitParamsHolder
import com.solrivia.mobile.ads.AndroidDeviceDataService
import com.solrivia.mobile.ads.DeviceDataService
import com.solrivia.mobile.ads.FetchLogTransport
import com.solrivia.mobile.ads.NoOpAdAttributionKit
import com.solrivia.mobile.ads.NoOpStoreKit
import com.solrivia.mobile.interstitialads.AndroidAdDialog
import com.solrivia.mobile.interstitialads.InterstitialAdBase
import com.solrivia.mobile.js.AndroidAppDataService
import com.solrivia.mobile.js.AndroidApplication
import com.solrivia.mobile.js.AndroidDeviceContextService
import com.solrivia.mobile.js.AndroidLocalStorage
import com.solrivia.mobile.js.JSBundleSource
import com.solrivia.mobile.js.JavaScriptEngine
import com.solrivia.mobile.js.JavaScriptModules
import com.solrivia.mobile.js.createJavaScriptEngine
import com.solrivia.mobile.js.logContextFromAppData
import com.solrivia.mobile.js.modules.AdViewController
import com.solrivia.mobile.js.modules.AppDataServiceBase
import com.solrivia.mobile.js.modules.DefaultAdDialog
import com.solrivia.mobile.js.modules.DefaultWebViewChannel
import com.solrivia.mobile.js.modules.DeviceDataServiceModule
import com.solrivia.mobile.js.modules.Fetch
import com.solrivia.mobile.logger.FetchLogService
import com.solrivia.mobile.logger.LogService

class RewardedAd : InterstitialAdBase {
    /**
     * Every service gets the application context. The device data service also receives the plugin
     * value held by InitParamsHolder.
     */
    constructor(context: Context) : this(
        context,
        AndroidAppDataService(context.applicationContext, InitParamsHolder),
        AndroidDeviceDataService(context.applicationContext, InitParamsHolder.sdkPlugin),
        DefaultWebViewChannel(),
        AdViewController(),
        Fetch(),
    )

    /** Called when the ad closes, before onClosed. */
    var onRewarded: (() -> Unit)? = null
        set(value) {
            field = value
            // Reinstalls the wrapper so the reward handler fires on close even if onClosed was
            // never assigned.
            super.onClosed = _onClosedRewarded
        }

    /**
     * Holds the caller's close handler, which the wrapper invokes after the reward handler.
     */
    private var _onClosed: (() -> Unit)? = null

    /**
     * Reading returns super.onClosed, which after any assignment is the wrapper rather than the
     * caller's handler. For example, after onClosed = f, reading onClosed yields
     * _onClosedRewarded, not f.
     */
    override var onClosed: (() -> Unit)?
        get() = super.onClosed
        set(value) {
            _onClosed = value
            super.onClosed = _onClosedRewarded
        }

    /**
     * Both handlers are read when the ad closes, so later reassignments take effect. A null
     * handler is skipped.
     */
    private val _onClosedRewarded: () -> Unit = {
        onRewarded?.invoke()
        _onClosed?.invoke()
    }

    /**
     * The log transport wraps the same Fetch that the engine's modules receive, so log posts and
     * JavaScript fetches go through one instance.
     */
    private constructor(
        context: Context,
        appDataService: AppDataServiceBase,
        deviceDataService: DeviceDataService,
        webViewChannel: DefaultWebViewChannel,
        adViewController: AdViewController,
        fetch: Fetch,
    ) : this(
        context, appDataService, deviceDataService, webViewChannel, adViewController, fetch,
        FetchLogService(FetchLogTransport(fetch)),
    )

    /**
     * The engine comes from a companion function because no instance member can be called inside
     * the super-call arguments. The base dialog and the engine's dialog are separate
     * AndroidAdDialog objects over the same channel.
     */
    private constructor(
        context: Context,
        appDataService: AppDataServiceBase,
        deviceDataService: DeviceDataService,
        webViewChannel: DefaultWebViewChannel,
        adViewController: AdViewController,
        fetch: Fetch,
        logService: LogService,
    ) : super(
        adDialog = AndroidAdDialog(context.applicationContext, webViewChannel),
        adViewController = adViewController,
        deviceDataService = deviceDataService,
        javaScriptEngine = createEngine(context, appDataService, deviceDataService, webViewChannel, adViewController, fetch, logService),
        testModeHelper = AndroidTestModeHelper(),
        clickManager = AndroidClickManager(context.applicationContext),
    )

    /**
     * Fixed to true, marking this ad as rewarded for any base-class logic that checks it.
     */
    override val isRewarded: Boolean get() = true

    private companion object {
        /**
         * Assembles the module set from Android implementations, with store kit and ad attribution
         * as no-ops. The bundle source caches under the app cache directory and reports through
         * the log service. Log context is derived from the app data service.
         */
        fun createEngine(
            context: Context,
            appDataService: AppDataServiceBase,
            deviceDataService: DeviceDataService,
            webViewChannel: DefaultWebViewChannel,
            adViewController: AdViewController,
            fetch: Fetch,
            logService: LogService,
        ): JavaScriptEngine {
            val client = context.applicationContext
            return createJavaScriptEngine(
                context = client,
                javaScriptModules = JavaScriptModules(
                    fetch = fetch,
                    appDataService = appDataService,
                    deviceDataService = DeviceDataServiceModule(deviceDataService),
                    adDialog = DefaultAdDialog(AndroidAdDialog(context.applicationContext, webViewChannel)),
                    localStorage = AndroidLocalStorage(context.applicationContext),
                    deviceContextService = AndroidDeviceContextService(context.applicationContext),
                    adViewController = adViewController,
                    application = AndroidApplication(context.applicationContext),
                    webViewChannel = webViewChannel,
                    storeKit = NoOpStoreKit(),
                    adAttributionKit = NoOpAdAttributionKit(),
                ),
                bundleSource = JSBundleSource(context.applicationContext.cacheDir.absolutePath, appDataService, logService),
                logService = logService,
                logContextProvider = logContextFromAppData(appDataService),
            )
        }
    }
}
