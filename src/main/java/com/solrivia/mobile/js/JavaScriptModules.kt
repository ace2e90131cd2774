/*
 * Dispatches calls coming from JavaScript by method name to native modules, and sends results back
 * through the onPayload callback each call receives. Most names forward props and the callbacks
 * straight to the matching module. The storeKit and adAttributionKit names instead go through
 * bridgeCall, which decodes the "parameters" entry of props, runs the call on the main dispatcher
 * and replies with "{}" or an error object. Names with no branch get an error payload naming the
 * method, and close releases the modules one at a time, so a failure in one does not stop the
 * rest.
 */
package com.solrivia.mobile.js

import com.solrivia.mobile.ads.scene.BidExtAak
import com.solrivia.mobile.ads.scene.BidExtSkadn
import com.solrivia.mobile.js.modules.AdAttributionKit
import com.solrivia.mobile.js.modules.AdDialogModule
import com.solrivia.mobile.js.modules.AdViewController
import com.solrivia.mobile.js.modules.AppDataService
import com.solrivia.mobile.js.modules.Application
import com.solrivia.mobile.js.modules.ClosableModule
import com.solrivia.mobile.js.modules.DefaultWebViewChannel
import com.solrivia.mobile.js.modules.DeviceContextService
import com.solrivia.mobile.js.modules.DeviceDataServiceModule
import com.solrivia.mobile.js.modules.Fetch
import com.solrivia.mobile.js.modules.InAppMemoryCache
import com.solrivia.mobile.js.modules.InAppMemoryCacheCommon
import com.solrivia.mobile.js.modules.LocalStorage
import com.solrivia.mobile.js.modules.SetTimeout
import com.solrivia.mobile.js.modules.StoreKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import java.util.concurrent.CancellationException

/**
 * Holds one instance of each bridged module; setTimeout, fetch and the memory cache get default
 * instances, and adViewController may be null, so its two methods then do nothing.
 */
class JavaScriptModules(
    private val setTimeout: SetTimeout = SetTimeout(),
    private val fetch: Fetch = Fetch(),
    private val inAppMemoryCache: InAppMemoryCache = InAppMemoryCacheCommon,
    private val appDataService: AppDataService,
    private val deviceDataService: DeviceDataServiceModule,
    private val adDialog: AdDialogModule,
    private val localStorage: LocalStorage,
    private val deviceContextService: DeviceContextService,
    private val adViewController: AdViewController? = null,
    private val application: Application,
    private val webViewChannel: DefaultWebViewChannel,
    private val storeKit: StoreKit,
    private val adAttributionKit: AdAttributionKit,
) {
    @JvmOverloads
    constructor(
        fetch: Fetch,
        appDataService: AppDataService,
        deviceDataService: DeviceDataServiceModule,
        adDialog: AdDialogModule,
        localStorage: LocalStorage,
        deviceContextService: DeviceContextService,
        adViewController: AdViewController? = null,
        application: Application,
        webViewChannel: DefaultWebViewChannel,
        storeKit: StoreKit,
        adAttributionKit: AdAttributionKit,
    ) : this(
        SetTimeout(),
        fetch,
        InAppMemoryCacheCommon,
        appDataService,
        deviceDataService,
        adDialog,
        localStorage,
        deviceContextService,
        adViewController,
        application,
        webViewChannel,
        storeKit,
        adAttributionKit,
    )

    // Runs the action on the main thread and reports "{}" or an error object back through onPayload.
    private suspend fun bridgeCall(onPayload: suspend (String) -> Unit, action: () -> Unit) {
        try {
            // The success payload is sent only after action returns, in the same main-thread
            // block; if action or onPayload throws, the catch below reports the error instead.
            withContext(Dispatchers.Main.immediate) {
                action()
                onPayload("{}")
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, rather than the cancellation
            // being reported to JavaScript as a method error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Double quotes are escaped so the message stays inside the JSON string; for example
            // bad "x" is sent as {"error": "bad \"x\""}. A null message becomes "unknown error".
            val errorMessage = e.message?.replace("\"", "\\\"") ?: "unknown error"

            withContext(Dispatchers.Main.immediate) {
                onPayload("{\"error\": \"$errorMessage\"}")
            }
        }
    }

    /**
     * Returns whatever the chosen branch returns, so callers get module results or Unit, and get
     * null when a adViewController method is called without a controller; replies always go
     * through onPayload, not the return value.
     */
    suspend fun callMethod(
        method: String?,
        props: JsonElement?,
        onPayload: suspend (String) -> Unit,
        evaluateJavaScript: suspend (String) -> Unit,
    ): Any? {
        return when (method) {
            "application.openUrl" -> application.openUrl(props, onPayload)
            "webViewChannel.subscribe" -> webViewChannel.subscribe(onPayload, evaluateJavaScript)
            "webViewChannel.sendCommand" -> webViewChannel.sendCommand(props, onPayload)
            "localStorage.getItem" -> localStorage.getItem(props, onPayload)
            "localStorage.setItem" -> localStorage.setItem(props, onPayload)
            "setTimeout" -> setTimeout.setTimeout(props, onPayload)
            "fetch" -> fetch.fetch(props, onPayload)
            "inAppMemoryCache.setItem" -> inAppMemoryCache.setItem(props, onPayload)
            "inAppMemoryCache.getItem" -> inAppMemoryCache.getItem(props, onPayload)
            "appDataService.getAppData" -> appDataService.getAppData(onPayload)
            "deviceDataService.getDeviceData" -> deviceDataService.getDeviceData(onPayload)
            "deviceContextService.getDeviceContext" -> deviceContextService.getDeviceContext(onPayload)
            "adDialog.load" -> adDialog.load(props, onPayload, evaluateJavaScript)
            "adDialog.show" -> adDialog.show(props, onPayload, evaluateJavaScript)
            "adDialog.dismiss" -> adDialog.dismiss(onPayload)
            "adDialog.switchScene" -> adDialog.switchScene(props, onPayload)
            "adViewController.switchScene" -> adViewController?.switchScene(props, onPayload)
            "adViewController.dismiss" -> adViewController?.dismiss(onPayload)
            "storeKit.showProductPage" -> bridgeCall(onPayload) {
                // decodeParams runs inside the lambda, so a missing or undecodable "parameters"
                // entry throws there and is reported through bridgeCall's error payload.
                storeKit.showProductPage(decodeParams<BidExtSkadn>(props))
            }
            "adAttributionKit.beginView" -> bridgeCall(onPayload) {
                adAttributionKit.beginView(decodeParams<BidExtAak>(props))
            }
            "adAttributionKit.endView" -> bridgeCall(onPayload) {
                // Takes no parameters, so props is ignored for this name.
                adAttributionKit.endView()
            }
            "adAttributionKit.handleTap" -> bridgeCall(onPayload) {
                adAttributionKit.handleTap(decodeParams<BidExtAak>(props))
            }
            "storeKit.showOverlay" -> bridgeCall(onPayload) {
                storeKit.showOverlay(decodeParams<BidExtSkadn>(props))
            }
            "storeKit.dismissOverlay" -> bridgeCall(onPayload) {
                storeKit.dismissOverlay()
            }
            "storeKit.dismissProductPage" -> bridgeCall(onPayload) {
                storeKit.dismissProductPage()
            }
            "storeKit.trackImpression" -> bridgeCall(onPayload) {
                storeKit.trackImpression(decodeParams<BidExtSkadn>(props))
            }
            else -> withContext(Dispatchers.Main.immediate) {
                // The unmatched name is put into the message as given, so a null method shows as
                // 'null'.
                onPayload("{ error: `method '$method' is not found` }")
            }
        }
    }

    fun close() {
        // Only setTimeout, fetch, deviceDataService and webViewChannel are closed directly; the
        // other four are closed only when they implement ClosableModule, and the rest of the
        // modules are never closed here.
        listOf<() -> Unit>(
            { setTimeout.close() },
            { fetch.close() },
            { deviceDataService.close() },
            { webViewChannel.close() },
            { (appDataService as? ClosableModule)?.close() },
            { (adDialog as? ClosableModule)?.close() },
            { (localStorage as? ClosableModule)?.close() },
            { (deviceContextService as? ClosableModule)?.close() },
        ).forEach {
            try {
                // Each close runs in its own try so that one module throwing still lets the later
                // ones close; the error is only printed.
                it()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    // Decodes the "parameters" entry of the call props into T.
    private inline fun <reified T> decodeParams(props: JsonElement?): T {
        // A null props, a missing "parameters" key or a JSON null value all end in the
        // IllegalArgumentException, because decoding to T? lets a null slip through to the elvis;
        // props that is not a JSON object makes jsonObject throw its own exception instead.
        return props?.jsonObject?.get("parameters")
            ?.let { defaultJson.decodeFromJsonElement<T?>(it) }
            ?: throw IllegalArgumentException("params is empty or invalid")
    }

}
