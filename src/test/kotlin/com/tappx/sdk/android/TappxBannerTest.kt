/*
 * Drives TappxBanner against a local ad server. It covers the load request and its query
 * parameters, the failure cases, link and MRAID URLs handled by the ad's WebView client, and the
 * screen state sent again on an orientation change. setUp builds a fresh banner whose listener
 * appends event names to events. loadRendered brings it to the rendered and reported state that
 * the later tests start from.
 */
package com.tappx.sdk.android

import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import androidx.test.core.app.ApplicationProvider
import com.tappx.ads.AdWebView
import com.tappx.ads.OrientationTracker
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The banner: load from the ad server, render through the banner controller, clicks and MRAID. */
@RunWith(RobolectricTestRunner::class)
class TappxBannerTest {
    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val events = mutableListOf<String>()
    /**
     * Built in setUp after tappx.host is set, and destroyed before the property is cleared.
     */
    private lateinit var banner: TappxBanner

    private val listener = object : TappxBannerListener {
        override fun onBannerLoaded(banner: TappxBanner) { events += "loaded" }
        override fun onBannerLoadFailed(banner: TappxBanner, error: TappxAdError) { events += "failed:$error" }
        override fun onBannerClicked(banner: TappxBanner) { events += "clicked" }
        override fun onBannerExpanded(banner: TappxBanner) { events += "expanded" }
        override fun onBannerCollapsed(banner: TappxBanner) { events += "collapsed" }
    }

    @Before
    fun setUp() {
        server.start()
        System.setProperty("tappx.host", server.url("/ads").toString())
        banner = TappxBanner(app, "key-1").apply { setListener(listener) }
    }

    @After
    fun tearDown() {
        banner.destroy()
        System.clearProperty("tappx.host")
        server.shutdown()
    }

    /** Loads one ad into the banner and lets its page finish. */
    private fun loadRendered(): AdWebView {
        server.dispatcher = AdServer(MockResponse().setBody(bid("<html><body>tappx ad</body></html>", 320, 50)))
        // Turned off so the banner is not expected to ask for a second ad while a test inspects
        // it.
        banner.setEnableAutoRefresh(false)
        // The value given to sdkType is expected back as the sdk query parameter.
        banner.loadAd(AdRequest().sdkType("elvizo"))
        awaitUntil { banner.childCount > 0 }
        val web = banner.getChildAt(0) as AdWebView
        // Robolectric's WebView runs no page, so the page finish is called by hand, and loaded is
        // expected after it.
        shadowOf(web).webViewClient.onPageFinished(web, "about:blank")
        awaitUntil { events.isNotEmpty() }
        return web
    }

    @Test
    fun loadAsksTheServerForTheSizeAndReportsTheRenderedAd() {
        val web = loadRendered()

        assertEquals(listOf("loaded"), events)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("tappx ad"))
        val request = server.takeRequest()
        assertEquals("key-1", request.requestUrl!!.queryParameter("key"))
        assertEquals("banner", request.requestUrl!!.queryParameter("format"))
        assertEquals("320x50", request.requestUrl!!.queryParameter("size"))
        assertEquals("elvizo", request.requestUrl!!.queryParameter("sdk"))
    }

    @Test
    fun noAdAnUnreadableAnswerAndAMissingKeyFailTheLoad() {
        // A 204 answer and a body that is not a bid each fail as NO_FILL. The blank key then fails
        // as DEVELOPER_ERROR without a request, which keeps the count at 2.
        server.dispatcher = AdServer(MockResponse().setResponseCode(204), MockResponse().setBody("<html>not a bid</html>"))
        banner.loadAd()
        awaitUntil { events.size == 1 }
        banner.loadAd()
        awaitUntil { events.size == 2 }
        TappxBanner(app, " ").apply { setListener(listener) }.loadAd()

        assertEquals(listOf("failed:NO_FILL", "failed:NO_FILL", "failed:DEVELOPER_ERROR"), events)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aLinkTheAdOpensIsAClickAndAnMraidExpandIsReported() {
        val web = loadRendered()
        val client = shadowOf(web).webViewClient

        // An ordinary link is taken over by the client and reported once as a click.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/landing"))
        banner.layoutParams = android.widget.FrameLayout.LayoutParams(320, 50)
        android.widget.FrameLayout(app).addView(banner)
        // expand and close each map to one listener event: expanded, then collapsed.
        assertTrue(client.shouldOverrideUrlLoading(web, "mraid://expand"))
        assertTrue(client.shouldOverrideUrlLoading(web, "mraid://close"))

        assertEquals(listOf("loaded", "clicked", "expanded", "collapsed"), events)
    }

    @Test
    fun anOrientationChangeSendsTheScreenToTheAdAgainOnlyWhenItChanged() {
        val web = loadRendered()
        // setViewable sends a script to the ad; keeping it lets the next checks tell whether a
        // broadcast sent anything new.
        val bridge = OrientationTracker.getDefaultBridge(web.mraid)
        bridge.setViewable(true)
        val viewable = shadowOf(web).lastEvaluatedJavascript

        app.sendBroadcast(Intent(Intent.ACTION_CONFIGURATION_CHANGED))
        awaitUntil { true }
        // The orientation is unchanged, so the broadcast is expected to send no script.
        assertEquals(viewable, shadowOf(web).lastEvaluatedJavascript)

        // Switching the qualifiers to landscape changes the orientation, and the same broadcast
        // should now send the ready event again.
        RuntimeEnvironment.setQualifiers("+land")
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, app.resources.configuration.orientation)
        app.sendBroadcast(Intent(Intent.ACTION_CONFIGURATION_CHANGED))
        awaitUntil { shadowOf(web).lastEvaluatedJavascript != viewable }
        assertEquals("window.mraidbridge && mraidbridge.notifyReadyEvent()", shadowOf(web).lastEvaluatedJavascript)
    }
}
