/*
 * Tests the JS engine layer: which engine the factory returns, the native bridge pump, and bundle
 * download and caching. `modules` builds the full set of native modules the engine exposes, with
 * one web-view channel shared by the dialog and the module set. `BridgeEngine` replaces the JS
 * runtime with a queue of canned bridge messages and records every script posted back. Bundle
 * state is kept per process by `JSBundleSource`, so it is reset before and after each test. The
 * mock server stands in for both the auction host and the bundle host.
 */
package com.solrivia.mobile.js

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.solrivia.mobile.InitParamsHolder
import com.solrivia.mobile.SdkPlugin
import com.solrivia.mobile.ads.AndroidDeviceDataService
import com.solrivia.mobile.ads.NoOpAdAttributionKit
import com.solrivia.mobile.ads.NoOpStoreKit
import com.solrivia.mobile.awaitUntil
import com.solrivia.mobile.drive
import com.solrivia.mobile.interstitialads.AndroidAdDialog
import com.solrivia.mobile.js.modules.DefaultAdDialog
import com.solrivia.mobile.js.modules.DefaultWebViewChannel
import com.solrivia.mobile.js.modules.DeviceDataServiceModule
import com.solrivia.mobile.js.modules.Fetch
import com.solrivia.mobile.logger.LogEvent
import com.solrivia.mobile.logger.LogService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ConcurrentLinkedQueue

/** The in-process JS ad engine: which engine runs, the native bridge it pumps, and the bundle it loads. */
@RunWith(RobolectricTestRunner::class)
class JavaScriptEngineTest {
    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The log service may be called from background coroutines, so events go into a concurrent
     * queue.
     */
    private val logs = ConcurrentLinkedQueue<LogEvent>()
    private val logService = object : LogService {
        override suspend fun send(event: LogEvent) {
            logs.add(event)
        }
    }
    private val appDataService = AndroidAppDataService(app, InitParamsHolder)

    @Before
    fun setUp() {
        server.start()
        System.setProperty("solrivia.host", server.url("/").toString())
        // Clears the bundle state that lasts for the process, so one test's loaded bundle doesn't
        // turn another's load into `NoUpdates`.
        JSBundleSource.resetForTests()
    }

    @After
    fun tearDown() {
        JSBundleSource.resetForTests()
        System.clearProperty("solrivia.host")
        server.shutdown()
    }

    private fun modules(): JavaScriptModules {
        val channel = DefaultWebViewChannel()
        return JavaScriptModules(
            fetch = Fetch(),
            appDataService = appDataService,
            deviceDataService = DeviceDataServiceModule(AndroidDeviceDataService(app, SdkPlugin.SDK)),
            adDialog = DefaultAdDialog(AndroidAdDialog(app, channel)),
            localStorage = AndroidLocalStorage(app),
            deviceContextService = AndroidDeviceContextService(app),
            application = AndroidApplication(app),
            webViewChannel = channel,
            storeKit = NoOpStoreKit(),
            adAttributionKit = NoOpAdAttributionKit(),
        )
    }

    @Test
    fun withoutAJsSandboxTheFallbackEngineAnswersEveryScript() {
        val engine = createJavaScriptEngine(app, modules(), JSBundleSource(app.cacheDir.absolutePath, appDataService, logService), logService)
        // Robolectric offers no JS sandbox, so the factory falls back to
        // `UnsupportedJavaScriptEngine`, which answers an empty JSON object.
        assertTrue(engine is UnsupportedJavaScriptEngine)
        assertEquals(JavaScriptEngine.EvaluateSuccess("{}"), drive { engine.evaluateJavaScript("adService.load({})") })
    }

    /** Stands for the JS runtime: hands out one batch of bridge messages, then nothing. */
    private class BridgeEngine(modules: JavaScriptModules, bundleSource: JSBundleSource, logService: LogService, batch: String) :
        JavaScriptEngineBase(modules, bundleSource, logService) {
        /**
         * Only the first pull gets the batch. After that, `poll` returns null and the pull gets an
         * empty string.
         */
        private val batches = ConcurrentLinkedQueue(listOf(batch))
        val results = ConcurrentLinkedQueue<String>()
        /**
         * A 10 ms retry delay keeps the pump quick between empty pulls during the test.
         */
        override val bridgeRetryDelayMs = 10L
        /**
         * Returning null means no fallback main script is offered.
         */
        override suspend fun mainScriptFallback(): Pair<String, JSBundleSource.Info>? = null
        override suspend fun evaluateJavaScript(script: String): JavaScriptEngine.EvaluateResult {
            // The pump asks for messages with this exact script. Every other script is a result
            // posted back and is recorded.
            if (script == "javaScriptEngineBridge.pullMessages();") return JavaScriptEngine.EvaluateSuccess(batches.poll() ?: "")
            results.add(script)
            return JavaScriptEngine.EvaluateSuccess("")
        }
    }

    @Test
    fun theBridgePumpRunsEachMessageOnItsModuleAndPostsTheResultBack() {
        server.enqueue(MockResponse().setBody("bid-response"))
        val resource = server.url("/openrtb2/auction").toString()
        // Two messages: a POST fetch to the mock auction URL, and a call to a method no module
        // provides.
        val batch = """[{"id":1,"method":"fetch","props":{"resource":"$resource","props":{"method":"POST","body":"{}"}}},""" +
            """{"id":2,"method":"nope","props":null}]"""
        val engine = BridgeEngine(modules(), JSBundleSource(app.cacheDir.absolutePath, appDataService, logService), logService, batch)

        // `readBridgeMessages` starts the pump without blocking, so the test waits for both
        // results and then closes the engine to stop it.
        engine.readBridgeMessages()
        awaitUntil { engine.results.size >= 2 }
        engine.close()

        assertEquals("POST", server.takeRequest().method)
        assertTrue(engine.results.contains(
            "javaScriptEngineBridge.callResult({messageId:1,payload:{status:200,statusText:`OK`,url:`$resource`,body:`bid-response`}});"
        ))
        assertTrue(engine.results.contains(
            "javaScriptEngineBridge.callResult({messageId:2,payload:{ error: `method 'nope' is not found` }});"
        ))
    }

    @Test
    fun aNewerBundleIsDownloadedFromTheBundleHostAndCached() {
        // The first response is the version info, naming 3.10.0 and its bundle URL on the mock
        // server. The second is the bundle itself.
        server.enqueue(MockResponse().setBody("""{"version":"3.10.0","prodBundle":"${server.url("/bundle-3.10.0.js")}"}"""))
        server.enqueue(MockResponse().setBody("var status = {loaded: true};"))
        val source = JSBundleSource(app.cacheDir.absolutePath, appDataService, logService)

        // With 3.9.2 in hand and 3.10.0 offered, `load` fetches the info file and then the newer
        // bundle.
        val result = drive { source.load("3.9.2") } as JSBundleSource.Result.Success
        assertEquals("var status = {loaded: true};", result.bundle)
        // Requests arrive in order: first `/info.json`, then the bundle path from the info.
        assertEquals("/info.json", server.takeRequest().path)
        assertEquals("/bundle-3.10.0.js", server.takeRequest().path)

        source.saveBundleToCache(result.bundle, result.info)
        // Bundle and info are read back from the cache directory exactly as they were saved.
        assertEquals(result.bundle, drive { source.getBundleFromCache() })
        assertEquals("3.10.0", drive { source.getInfoFromCache() }?.version)
        // Once a bundle is loaded, later loads in the process do not ask again.
        assertEquals(JSBundleSource.Result.NoUpdates, drive { source.load("3.10.0") })
    }
}
