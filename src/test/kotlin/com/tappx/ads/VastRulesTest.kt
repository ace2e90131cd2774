/*
 * Checks two rules behind the VAST video against a local MockWebServer. VastWrapperParser follows
 * a wrapper's VASTAdTagURI to an inline ad, merges both ads' impressions and stops on a chain that
 * goes too deep. TaskRunner lets a stage's primary action run up to its StageRule limit before it
 * runs the stage's item list. The assertions count the requests that the server's AdServer
 * dispatcher records.
 */
package com.tappx.ads

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tappx.sdk.android.AdServer
import com.tappx.sdk.android.awaitUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the VAST video rests on: following wrappers, and the stage actions' use limits. */
@RunWith(RobolectricTestRunner::class)
class VastRulesTest {
    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    private fun parser() = ScreenInfo(app).let { VastWrapperParser(app, it, MediaTypeFilter(app, it)) }

    /**
     * The webm file comes before the mp4 one, so the adId check shows which entry was kept. The
     * duration's fraction should give 10 s + 500 ms = 10500.
     */
    private val inline = """<VAST version="3.0"><Ad><InLine>
        <Impression>https://t.example/inline</Impression>
        <Creatives><Creative><Linear><Duration>00:00:10.500</Duration>
          <MediaFiles>
            <MediaFile type="video/webm" width="640" height="360">https://v.example/a.webm</MediaFile>
            <MediaFile type="video/mp4" width="640" height="360">https://v.example/a.mp4</MediaFile>
          </MediaFiles>
        </Linear></Creative></Creatives></InLine></Ad></VAST>"""

    private fun wrapper(tag: String) = """<VAST version="3.0"><Ad><Wrapper>
        <Impression>https://t.example/wrapper</Impression>
        <Error>https://t.example/error?code=[ERRORCODE]</Error>
        <VASTAdTagURI>$tag</VASTAdTagURI></Wrapper></Ad></VAST>"""

    @Test
    fun aWrapperIsFollowedAndItsImpressionsJoinTheInlineAdsUpToTheDepthLimit() {
        server.dispatcher = AdServer { MockResponse().setBody(inline) }
        val ad = parser().parseVast(wrapper(server.url("/tag").toString()), ArrayList<Any>())!!

        assertEquals("https://v.example/a.mp4", ad.adId)
        assertEquals(10500, ad.duration)
        assertEquals(listOf("https://t.example/inline", "https://t.example/wrapper"), ad.impressions.map { (it as TrackingEvent2).url })

        // A wrapper that points at itself stops after five fetches.
        server.dispatcher = AdServer { MockResponse().setBody(wrapper(server.url("/loop").toString())) }
        assertNull(parser().parseVast(wrapper(server.url("/loop").toString()), ArrayList<Any>()))
        // The first wrapper comes from the string, not from the server, so all five /loop requests
        // counted here are follow-ups made before parsing gave up.
        assertEquals(5, (server.dispatcher as AdServer).paths.count { it == "/loop" })
    }

    /** One stage whose primary action may run twice and is tracked once. */
    private fun config(urls: List<HttpRequest>) = AdConfig2(AdConfig2.AdType2.VIDEO).apply {
        primaryAction = ItemListHolder().apply {
            items = listOf(ActionType.SHOW_STORE, ActionType.CLOSE_AD)
            // The limit of 2 and the ONCE cap set the counts checked below: two ready answers and
            // one tracking request.
            rule = StageRule(true, 2, FrequencyCap(FrequencyCap.FrequencyMode.ONCE, urls, null))
        }
    }

    @Test
    fun aStageActionRunsWithinItsLimitIsTrackedAsItsCapSaysAndThenFallsBackToTheActions() {
        server.dispatcher = AdServer()
        val calls = mutableListOf<String>()
        val runner = TaskRunner(ServiceLocator2.getInstance(app).adContext)
        // Each callback records its name, so calls shows which callbacks the runner used and in
        // what order.
        runner.setListener(object : TaskRunner.ActionListener {
            override fun isReady() = true.also { calls += "ready" }
            override fun skipAd() { calls += "skip" }
            override fun runDeferred(runnable: Runnable) = false
            override fun performClick() = true.also { calls += "click" }
            override fun openStore() = false.also { calls += "store" }
            override fun showEndcard() = false
            override fun showLastFrame() = false
            override fun close() { calls += "close" }
        })
        runner.setConfig(config(listOf(HttpRequest(server.url("/tracked").toString()))))

        // With a limit of 2, calls one and two should only check isReady, and call three runs
        // SHOW_STORE and then CLOSE_AD.
        repeat(3) { runner.showPrimary() }
        awaitUntil { server.requestCount >= 1 }

        // Two uses within the limit answer at once; the third runs the stage's actions in order.
        assertEquals(listOf("ready", "ready", "store", "close"), calls)
        // Gives a second tracking request time to arrive, so a count of 1 shows the ONCE cap held
        // across three uses.
        Thread.sleep(200)
        assertEquals(1, server.requestCount)
        // Both allowed uses are spent, so a request for two more is refused.
        assertTrue(runner.tryConsume(2).not())
    }
}
