/*
 * Tests the banner view end to end under Robolectric, with `LoadingShadowWebView` making page
 * loads finish. `renderedBanner` attaches a `BannerView` to an activity and shows one WebView
 * scene. It then checks that the scene is wrapped in an `AdView` sized to the banner height and
 * returns the inner `AdWebView`. The tests then act on that web view, by touch or through the
 * MRAID bridge, and read started activities from the application shadow to see which browser
 * intent a click produced. Listener events collect in `events` in the order they fire.
 */
package com.solrivia.mobile.bannerads

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.solrivia.mobile.LoadingShadowWebView
import com.solrivia.mobile.ads.AdService
import com.solrivia.mobile.ads.AdSize
import com.solrivia.mobile.ads.AdView
import com.solrivia.mobile.ads.AdWebView
import com.solrivia.mobile.ads.BaseMraidJsInterface
import com.solrivia.mobile.ads.scene.BidExtClickBrowser
import com.solrivia.mobile.ads.scene.WebViewScene
import com.solrivia.mobile.awaitUntil
import com.solrivia.mobile.drive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The banner view renders the scenes of a won bid and routes its clicks. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LoadingShadowWebView::class])
class BannerViewTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Only the test thread touches this list: listener calls come through the main looper, which
     * the test pumps itself.
     */
    private val events = mutableListOf<String>()

    private fun renderedBanner(): AdWebView {
        // `setup()` takes the activity through create, start and resume, so the banner is attached
        // to a visible window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = BannerView(activity).apply {
            onLoaded = { events += "loaded" }
            onDisplayed = { events += "displayed" }
            onClicked = { events += "clicked" }
        }
        activity.setContentView(banner)
        // The NATIVE click browser means a click opens an ACTION_VIEW intent rather than an in-app
        // page.
        val scene = WebViewScene(baseUrl = "https://ads.example/", html = "<html><body>ad</body></html>", clickBrowser = BidExtClickBrowser.NATIVE)
        // `show` is a suspend function, so it runs through `drive`.
        drive { banner.show(AdSize.BANNER_320x50, AdService.LoadResult(scenes = listOf(scene))) }
        // Displayed can come after `show` returns, so the test waits for it.
        awaitUntil { "displayed" in events }
        val adView = banner.getChildAt(0) as AdView
        // The height is converted from dp to pixels: at a density of 1.5, 50 dp gives 75 px,
        // truncated by `toInt`.
        assertEquals((50 * activity.resources.displayMetrics.density).toInt(), adView.layoutParams.height)
        val webView = adView.getChildAt(0) as AdWebView
        // The scene's HTML reaches the web view unchanged through `loadDataWithBaseURL`.
        assertEquals("<html><body>ad</body></html>", shadowOf(webView).lastLoadDataWithBaseURL.data)
        return webView
    }

    @Test
    fun aRenderedSceneTurnsATapIntoAClickThatOpensTheBrowser() {
        val webView = renderedBanner()
        // Loaded fires before displayed, and no click has been counted yet.
        assertEquals(listOf("loaded", "displayed"), events)

        // A navigation before any touch is the creative's own doing and is no click.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://tracker.example/auto")
        val now = SystemClock.uptimeMillis()
        // An ACTION_DOWN at (5, 5) marks a user touch, so the next navigation counts as a click.
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://advertiser.example/landing")
        awaitUntil { "clicked" in events }

        // The click opens an ACTION_VIEW intent on the landing URL, not on the tracker URL from
        // before the touch.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://advertiser.example/landing", opened.dataString)
        // Only one activity was started, so the navigation before the touch opened nothing.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theMraidBridgeReportsAnInlinePlacementAndOpensClickThroughs() {
        val webView = renderedBanner()
        // The MRAID interface is registered on the web view under the name "jsBridge".
        val mraid = shadowOf(webView).getJavascriptInterface("jsBridge") as BaseMraidJsInterface

        assertEquals("inline", mraid.getPlacementType())
        // For an inline placement, `expand` still finishes by evaluating
        // `mraid.nativeCallComplete()`, which the test waits for.
        mraid.expand()
        awaitUntil { shadowOf(webView).lastEvaluatedJavascript?.contains("mraid.nativeCallComplete()") == true }
        // `open` follows the same click path as a tapped navigation: the click is reported and a
        // browser intent is started for the URL.
        mraid.open("https://advertiser.example/mraid")
        awaitUntil { "clicked" in events }
        assertEquals("https://advertiser.example/mraid", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun aBannerShownBeforeItIsAttachedCountsOneImpressionThoughItIsAttachedAgain() {
        // This banner is shown before it is ever placed in a window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = BannerView(activity).apply { onDisplayed = { events += "displayed" } }
        val scene = WebViewScene(baseUrl = "https://ads.example/", html = "<html><body>ad</body></html>")
        drive { banner.show(AdSize.BANNER_320x50, AdService.LoadResult(scenes = listOf(scene))) }
        // Each pass attaches the banner and then replaces it, so it is attached and detached
        // twice.
        repeat(2) {
            activity.setContentView(banner)
            activity.setContentView(View(activity))
        }
        awaitUntil { "displayed" in events }
        // The repeated attaches still give exactly one displayed event.
        assertEquals(listOf("displayed"), events)
    }
}
