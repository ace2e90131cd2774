/*
 * Tests the SDK's public entry point and its internal core against a local mock HTTP server. The
 * first test drives the real `initialize` and waits for its callback. The others build
 * `SolriviaMobileInternal` over a `ScriptedEngine` whose canned answers decide whether init
 * succeeds. Each test runs suspend calls through `drive`, so results come back on the test thread
 * while the main looper is pumped. `setUp` points the host property at the server before any SDK
 * call. `tearDown` undoes it in reverse order.
 */
package com.solrivia.mobile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SDK init, bid token and flags. */
@RunWith(RobolectricTestRunner::class)
class SolriviaMobileTest {
    private val server = MockWebServer()
    /**
     * Set only by tests that build their own core, so `tearDown` can destroy that instance as well
     * as the global one.
     */
    private var internal: SolriviaMobileInternal? = null

    @Before
    fun setUp() {
        server.start()
        // The SDK reads this property for its host, so its network traffic reaches the mock server
        // and `requestCount` can observe it.
        System.setProperty("solrivia.host", server.url("/").toString())
    }

    @After
    fun tearDown() {
        // Both instances are destroyed so no initialized state carries into the next test. The
        // property is cleared before the server stops.
        internal?.onDestroy()
        SolriviaMobile.onDestroy()
        System.clearProperty("solrivia.host")
        server.shutdown()
    }

    @Test
    fun initializeStartsTheSdkOnTheFallbackEngineWhenThereIsNoJsSandbox() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var result: InitResult? = null
        SolriviaMobile.initialize(app, InitParams("key-1", customProps = mapOf("tier" to "gold"))) { result = it }
        // The callback can arrive from a background thread, so the test polls with the main looper
        // running rather than asserting straight away.
        awaitUntil { result != null }
        assertEquals(InitSuccess, result)
        assertTrue(SolriviaMobile.isInitialized())
        assertEquals(mapOf("tier" to "gold"), InitParamsHolder.params?.customProps)
        // The OpenRTB connection is warmed up against the configured host, not the internet.
        awaitUntil { server.requestCount > 0 }
    }

    @Test
    fun flagsAndBidTokensComeFromTheJsServicesOnceInitHasRun() {
        // The engine answers init with an empty JSON object (success), any flag-service script
        // with a quoted JSON string, and bid-token requests with a bare token. Everything else
        // gets an empty string.
        val engine = ScriptedEngine { script ->
            when {
                script.startsWith("initContext.init") -> "{}"
                "solriviaFlagsService" in script -> "\"on\""
                script.startsWith("bidTokenService.get") -> "token-1"
                else -> ""
            }
        }
        val sdk = SolriviaMobileInternal(Initialization(engine), InitParamsHolder, engine).also { internal = it }

        // The engine would answer "on" here, so null shows that flags are withheld by the core's
        // own init state, not by the engine.
        assertNull(drive { sdk.getFlag("optimistic") })
        assertEquals(InitSuccess, drive { sdk.init(InitParams("key-1")) })
        // The first script the engine sees is the init call, and it carries the app key serialized
        // as a JSON field.
        assertTrue(engine.scripts.first().contains("\"key\":\"key-1\""))
        assertEquals("on", drive { sdk.getFlag("optimistic") })
        assertEquals("token-1", drive { sdk.getBidToken(BidTokenParams("banner", 320, 50, "slot-1")) })
        // The bid-token script carries the placement ID from `BidTokenParams` as the JSON field
        // `placementID`.
        assertTrue(engine.scripts.any { it.startsWith("bidTokenService.get") && "\"placementID\":\"slot-1\"" in it })
    }

    @Test
    fun aFailedInitIsReportedAndLeavesTheSdkUninitialized() {
        // Init gets a JSON object with an `error` field, and every other script an empty string.
        // The error text becomes the message in `InitFailure`.
        val engine = ScriptedEngine { script -> if (script.startsWith("initContext.init")) "{\"error\":\"bad key\"}" else "" }
        val sdk = SolriviaMobileInternal(Initialization(engine), InitParamsHolder, engine).also { internal = it }

        assertEquals(InitFailure("bad key"), drive { sdk.init(InitParams("key-1")) })
        assertFalse(sdk.isInitialized())
        // The failure is also reported to the JS side as an `sdk-init` event with code 1 and the
        // error text.
        assertTrue(engine.scripts.any { it.startsWith("adService.sendEvent(`sdk-init`, 1, `bad key`") })
        // Once init has failed, a bid token comes back empty rather than null, and flags stay
        // null.
        assertEquals("", drive { sdk.getBidToken(BidTokenParams()) })
        assertNull(drive { sdk.getFlag("optimistic") })
    }
}
