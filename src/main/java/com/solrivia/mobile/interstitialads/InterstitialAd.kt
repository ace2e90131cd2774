/*
 * Builds the Android interstitial ad by creating platform services, a JavaScript engine and its
 * modules, and passing them to InterstitialAdBase. The public constructor creates the default
 * services. The second constructor adds a log service built on the same Fetch, and the primary
 * constructor wires everything together. One webViewChannel, adViewController, appDataService and
 * logService each reach both the base class and the engine.
 */
package com.solrivia.mobile.interstitialads

import android.content.Context

import com.solrivia.mobile.AndroidClickManager
import com.solrivia.mobile.AndroidTestModeHelper
import com.solrivia.mobile.InitParamsHolder
import com.solrivia.mobile.ads.AndroidDeviceDataService
import com.solrivia.mobile.ads.DeviceDataService
import com.solrivia.mobile.ads.FetchLogTransport
import com.solrivia.mobile.ads.NoOpAdAttributionKit
import com.solrivia.mobile.ads.NoOpStoreKit
import com.solrivia.mobile.js.AndroidAppDataService
import com.solrivia.mobile.js.AndroidApplication
import com.solrivia.mobile.js.AndroidDeviceContextService
import com.solrivia.mobile.js.AndroidLocalStorage
import com.solrivia.mobile.js.JSBundleSource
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

/**
 * Every Android service receives context.applicationContext, and context itself is not kept as a
 * property. Two AndroidAdDialog instances are created: one for the base class and one wrapped in
 * DefaultAdDialog for the JavaScript modules. They share the web view channel, but each holds its
 * own loaded views. The store kit and attribution kit are no-op implementations.
 */
class InterstitialAd private constructor(
  context: Context,
  appDataService: AppDataServiceBase,
  deviceDataService: DeviceDataService,
  webViewChannel: DefaultWebViewChannel,
  adViewController: AdViewController,
  fetch: Fetch,
  logService: LogService,
) : InterstitialAdBase(
  adDialog = AndroidAdDialog(context.applicationContext, webViewChannel),
  adViewController = adViewController,
  deviceDataService = deviceDataService,
  javaScriptEngine = createJavaScriptEngine(
    context = context.applicationContext,
    javaScriptModules = JavaScriptModules(
      fetch = fetch,
      appDataService = appDataService,
      deviceDataService = DeviceDataServiceModule(deviceDataService),
      adDialog = DefaultAdDialog(
        AndroidAdDialog(context.applicationContext, webViewChannel)
      ),
      localStorage = AndroidLocalStorage(context.applicationContext),
      deviceContextService = AndroidDeviceContextService(context.applicationContext),
      adViewController = adViewController,
      application = AndroidApplication(context.applicationContext),
      webViewChannel = webViewChannel,
      storeKit = NoOpStoreKit(),
      adAttributionKit = NoOpAdAttributionKit(),
    ),
    bundleSource = JSBundleSource(
      cacheDir = context.applicationContext.cacheDir.absolutePath,
      appDataService = appDataService,
      logService = logService,
    ),
    logService = logService,
    logContextProvider = logContextFromAppData(appDataService),
  ),
  testModeHelper = AndroidTestModeHelper(),
  clickManager = AndroidClickManager(context.applicationContext),
) {

  // This is the only public entry point. The app and device data services read from
  // InitParamsHolder, and each instance gets a new channel, controller and Fetch.
  constructor(
    context: Context
  ) : this(
    context,
    AndroidAppDataService(context.applicationContext, InitParamsHolder),
    AndroidDeviceDataService(context.applicationContext, InitParamsHolder.sdkPlugin),
    DefaultWebViewChannel(),
    AdViewController(),
    Fetch()
  )

  // The given Fetch is reused for the log transport, so log sending and the JavaScript fetch
  // module share one Fetch.
  private constructor(
    context: Context,
    appDataService: AppDataServiceBase,
    deviceDataService: DeviceDataService,
    webViewChannel: DefaultWebViewChannel,
    adViewController: AdViewController,
    fetch: Fetch,
  ) : this(
    context,
    appDataService,
    deviceDataService,
    webViewChannel,
    adViewController,
    fetch,
    FetchLogService(FetchLogTransport(fetch)),
  )
}
