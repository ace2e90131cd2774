/*
 * Runs a local MockWebServer that plays both the suite's backend and the host of the network
 * logos. It also hands the suite the SDK-side init request and answer directly, with no real SDK
 * start. Tests call startSdk in setUp, call initSuite when a screen needs the suite's own backend
 * answer, and call awaitUntil to poll while advancing Robolectric's main looper. The server is
 * created lazily, once per process. Every suite init request body it receives is recorded in
 * suiteRequests.
 */
package com.weldedor.android.xmediator.core.debuggingsuite

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.utils.HostSupplier
import com.google.gson.Gson
import com.weldedor.android.xmediator.core.api.bodyText
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteInitRequest
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteInitResult
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteRepository
import com.weldedor.android.xmediator.core.internal.InitRequestBody
import com.weldedor.android.xmediator.core.internal.InitResponseBody
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The debugging suite's side of the SDK start, against a backend on this machine: the SDK is one
 * per process, so each test hands the suite the init request and answer the SDK start hands it
 * (debuggingSuiteInitRequest / debuggingSuiteInitResult), in the scope the test needs.
 */
internal object SuiteTestSupport {
    /**
     * Given to XMediatorComponents.initialize and echoed back as med_app_key in the suite answer.
     */
    const val APP_KEY = "suite-app-key"
    /**
     * The dispatcher runs on the server's thread while tests read from theirs, so the list must be
     * safe to read while another thread appends to it.
     */
    val suiteRequests = CopyOnWriteArrayList<String>()

    /**
     * Started on first use, and only once per process. startSdk points HostSupplier and the assets
     * property at its URL.
     */
    val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
            }
            start()
        }
    }

    /**
     * Requests are routed by path. The suite init gets JSON built from the server's own base URL,
     * so the logo URLs point back at this server. Any ".png" path gets the image bytes, and every
     * other path gets an empty JSON object.
     */
    private fun answer(request: RecordedRequest): MockResponse = when {
        request.path == "/general-config/debugging-suite/init" -> {
            suiteRequests += request.bodyText()
            // server.url("/") ends with a slash, so "${host}img/fb.png" becomes
            // "<base>/img/fb.png".
            json(suiteAnswer(server.url("/").toString()))
        }
        // The network logos: a plain PNG.
        request.path.orEmpty().endsWith(".png") -> MockResponse().setBody(Buffer().write(PNG))
        else -> json("{}")
    }

    /**
     * Sets the JSON content type so the body is read as JSON.
     */
    private fun json(body: String) = MockResponse().setBody(body).setHeader("Content-Type", "application/json")

    /** A mediator (X3M) with two networks: Meta's adapter package is present, Unity's is not. */
    private fun suiteAnswer(host: String) = """
        {"med_app_key":"$APP_KEY",
         "abs":[{"id":7,"name":"Mediator split","user_group":"a",
                 "groups":[{"name":"a","percent":50,"mediators":["x3m"]},{"name":"b","percent":50,"mediators":["applovinmaxmediation"]}]}],
         "networks":{"fb":{"name":"Meta","image_url":"${host}img/fb.png","tcf_vendor_id":3,"sdks_classnames":[]},
                     "un":{"name":"Unity","image_url":"${host}img/un.png","ac_vendor_id":89,"sdks_classnames":[]}},
         "mediators":[{"id":"x3m","name":"X3M","image_url":"","classname":"com.weldedor.android.xmediator.core.api.XMediatorAds",
                       "networks":[{"id":"fb","adapter_classnames":["com.facebook.ads"]},{"id":"un","adapter_classnames":["com.example.unity"]}]}],
         "placements":{"names":{"itt-1":"Level end"}}}
    """.trimIndent()

    /**
     * The SDK's init answer: Meta's SDK is in the app, the other partner's is not; morePartners
     * (JSON objects) follow them.
     */
    fun initAnswer(scope: String, testDevice: Boolean = false, morePartners: String = ""): InitResponseBody = Gson().fromJson(
        """{"session_id":"session-1","scope":"$scope","is_test_device":$testDevice,
            "partners":[{"id":"fb","name":"Facebook","classname":"com.facebook.ads.AudienceNetworkAds","params":{"tcf_vendor_id":"3"},"early_init":false,"mode":"mediation"},
                        {"id":"ab","name":"Absent","classname":"com.example.AbsentNetwork","params":{"ac_vendor_id":"89"},"early_init":false,"mode":"mediation"}
                        ${if (morePartners.isEmpty()) "" else ",$morePartners"}]}""",
        InitResponseBody::class.java,
    )

    /** The SDK's start as the suite sees it, in the given scope; the suite's backend is this machine. */
    fun startSdk(activity: Activity, scope: String, testDevice: Boolean = false, morePartners: String = "") {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Both the host and the assets property are set before initialize, so anything built
        // during that call already uses the local server.
        HostSupplier.host = server.url("/").toString()
        System.setProperty("debuggingsuite.assets", server.url("/").toString())
        // The InitSettings are the defaults.
        XMediatorComponents.initialize(app, APP_KEY, InitSettings())
        // "1.161.0" here is the SDK version that the integration report tests expect to see.
        val request = InitRequestBody(
            "session-1", XMediatorComponents.appInfo(), "1.161.0", null, false, false,
            emptyMap(), "user-1", emptyMap(), null, null,
        )
        // A suite start left running by the test before would race this one's.
        awaitUntil { status() != InitializationStatus.Initializing }
        // The request must be handed over before the result, in this order, inside one blocking
        // call.
        runBlocking {
            XMediatorComponents.debuggingSuiteInitRequest(request)
            // The given activity is held only through a WeakReference.
            XMediatorComponents.debuggingSuiteInitResult(initAnswer(scope, testDevice, morePartners), WeakReference(activity))
        }
    }

    /** Runs the suite's own backend call, as opening the suite does, and waits for its answer. */
    fun initSuite() {
        // If the suite's call never reaches Succeeded (a failure included), the wait times out
        // after 5 seconds with "timed out".
        XMediatorComponents.debuggingSuiteRepository.init()
        awaitUntil { status() == InitializationStatus.Succeeded }
    }

    /**
     * Blocks for the flow's first value, the current status.
     */
    private fun status() = runBlocking { XMediatorComponents.debuggingSuiteRepository.initializationStatus.first() }

    /**
     * Polls about every 10 ms. done is checked before the deadline, so a condition that is already
     * true returns at once. Otherwise, once timeoutMs (5000 by default) has passed, check throws
     * IllegalStateException("timed out").
     */
    fun awaitUntil(timeoutMs: Long = 5_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The main looper's clock moves on with the time waited, so delayed work on it runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The sleep gives background threads real time to move on between checks.
            Thread.sleep(10)
        }
        // Runs any work still queued on the main looper once the condition holds, so the views are
        // up to date when the test reads them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Decoded once, when the object is initialised, with the JDK Base64 decoder, and served for
     * every ".png" request.
     */
    private val PNG: ByteArray = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC",
    )
}
