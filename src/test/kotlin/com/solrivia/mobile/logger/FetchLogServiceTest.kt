/*
 * Tests that the SDK event logger delivers one event to the mock log host. `FetchLogService` hands
 * the event to `FetchLogTransport`, which posts it through the same `Fetch` module the JS bridge
 * uses. The test unpacks the captured request: gzip first, then JSON, then the single entry in
 * `log_list`.
 */
package com.solrivia.mobile.logger

import com.solrivia.mobile.ads.FetchLogTransport
import com.solrivia.mobile.drive
import com.solrivia.mobile.js.modules.Fetch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

/** The event logger: an SDK event goes to the log host as one gzipped JSON post. */
@RunWith(RobolectricTestRunner::class)
class FetchLogServiceTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("solrivia.host", server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("solrivia.host")
        server.shutdown()
    }

    @Test
    fun sendPostsTheEventGzippedToTheLogHost() {
        // An empty response (status 200) is queued so the post completes.
        server.enqueue(MockResponse())
        val service = FetchLogService(FetchLogTransport(Fetch()))
        // The builder fills the error code itself. The test pins it at 60001 and checks that the
        // message and app key are copied through.
        val event = kotlinBundleLoadError("bundle-source-load-failed", "timeout", LogContext(appKey = "key-1", os = "android"))

        drive { service.send(event) }

        // `takeRequest` returns null if nothing arrives within 5 seconds, and the `!!` then fails
        // the test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/sdklog", request.path)
        assertEquals("gzip", request.getHeader("Content-Encoding"))
        // The body is gzipped, as the Content-Encoding header says, so it is unpacked before
        // parsing.
        val body = GZIPInputStream(request.body.inputStream()).readBytes().decodeToString()
        // `single()` also checks that the list holds exactly one entry.
        val logged = Json.parseToJsonElement(body).jsonObject["log_list"]!!.jsonArray.single().jsonObject
        assertEquals("bundle-source-load-failed", logged["event_name"]!!.jsonPrimitive.content)
        assertEquals(60001, logged["error_code"]!!.jsonPrimitive.int)
        assertEquals("key-1", logged["app_key"]!!.jsonPrimitive.content)
        assertEquals("timeout", logged["message"]!!.jsonPrimitive.content)
    }
}
