/*
 * Drives TappxInterstitial from load to dismissal against a local ad server. Robolectric records
 * but does not launch the AdActivity that the interstitial starts. So each test takes the started
 * intent from the application shadow, builds the activity itself, and reaches the ad's WebView and
 * close button by their child positions. Listener callbacks append to events so their order can be
 * checked.
 */
package com.tappx.sdk.android

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.tappx.ads.AdWebView
import com.tappx.ads.CloseButton
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The interstitial: load from the ad server, show in AdActivity, close. */
@RunWith(RobolectricTestRunner::class)
class TappxInterstitialTest {
    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val events = mutableListOf<String>()
    /**
     * Lazy, so the interstitial is first built inside a test, after setUp has set tappx.host.
     */
    private val interstitial by lazy { TappxInterstitial(app, "key-2").apply { setListener(listener) } }

    private val listener = object : TappxInterstitialListener {
        override fun onInterstitialLoaded(interstitial: TappxInterstitial) { events += "loaded" }
        override fun onInterstitialLoadFailed(interstitial: TappxInterstitial, error: TappxAdError) { events += "failed:$error" }
        override fun onInterstitialShown(interstitial: TappxInterstitial) { events += "shown" }
        override fun onInterstitialClicked(interstitial: TappxInterstitial) { events += "clicked" }
        override fun onInterstitialDismissed(interstitial: TappxInterstitial) { events += "dismissed" }
    }

    @Before
    fun setUp() {
        server.start()
        System.setProperty("tappx.host", server.url("/ads").toString())
    }

    @After
    fun tearDown() {
        interstitial.destroy()
        System.clearProperty("tappx.host")
        server.shutdown()
    }

    /**
     * A down and an up at the same point and time, which the view's touch handling sees as a plain
     * tap.
     */
    private fun tap(view: android.view.View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun aLoadedAdShowsInTheAdActivityAndItsCloseButtonDismissesIt() {
        // The 320x480 bid is the answer, and the request is expected to ask for the interstitial
        // format.
        server.dispatcher = AdServer(MockResponse().setBody(bid("<html><body>full screen</body></html>", 320, 480)))
        interstitial.loadAd()
        awaitUntil { events.isNotEmpty() }
        assertEquals(listOf("loaded"), events)
        // Ready after the load, then not ready once shown: a loaded ad is expected to show once.
        assertTrue(interstitial.isReady)
        assertEquals("interstitial", server.takeRequest().requestUrl!!.queryParameter("format"))

        interstitial.show()
        awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AdActivity::class.java.name, intent.component!!.className)
        assertFalse(interstitial.isReady)

        val activity = Robolectric.buildActivity(AdActivity::class.java, intent).setup().get()
        // The ad's root sits first under the content view; its WebView is child 0 and the close
        // button is child 1.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val web = root.getChildAt(0) as AdWebView
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("full screen"))
        tap(root.getChildAt(1) as CloseButton)
        // Closing is expected to report dismissed after shown and to finish the activity.
        awaitUntil { events.size == 3 }

        assertEquals(listOf("loaded", "shown", "dismissed"), events)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAdClosingItselfDismissesItAndALinkIsAClick() {
        server.dispatcher = AdServer(MockResponse().setBody(bid("<html><body>mraid</body></html>")))
        // With auto show on, the load alone starts AdActivity, and show is never called.
        interstitial.setAutoShowWhenReady(true)
        interstitial.loadAd()
        awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(AdActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val web = root.getChildAt(0) as AdWebView
        val client = shadowOf(web).webViewClient
        client.onPageFinished(web, "about:blank")

        // An MRAID open with an encoded URL counts as a click. The ad's own close then dismisses
        // it and finishes the activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "mraid://open?url=https%3A%2F%2Fexample.com"))
        assertTrue(client.shouldOverrideUrlLoading(web, "mraid://close"))
        awaitUntil { events.size == 4 }

        assertEquals(listOf("loaded", "shown", "clicked", "dismissed"), events)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pausingTheAdActivityPausesTheAd() {
        server.dispatcher = AdServer(MockResponse().setBody(bid("<html><body>full screen</body></html>", 320, 480)))
        interstitial.setAutoShowWhenReady(true)
        interstitial.loadAd()
        awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(AdActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val root = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Pausing the activity is expected to reach the ad's WebView onPause.
        controller.pause()

        assertTrue(shadowOf(root.getChildAt(0) as AdWebView).wasOnPauseCalled())
    }

    @Test
    fun aServerErrorFailsTheLoadAndNothingCanBeShown() {
        // A 500 answer fails as SERVER_ERROR, after which show is expected to start nothing.
        server.dispatcher = AdServer(MockResponse().setResponseCode(500))
        interstitial.loadAd()
        awaitUntil { events.isNotEmpty() }
        interstitial.show()
        // Runs all posted main-thread work, so anything show had queued would have started before
        // the check.
        ShadowLooperIdle()

        assertEquals(listOf("failed:SERVER_ERROR"), events)
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
    }

    private fun ShadowLooperIdle() = org.robolectric.shadows.ShadowLooper.idleMainLooper()
}
