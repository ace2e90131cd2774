/*
 * Tests the interstitial's flow with the real SDK initialized against a mock server. The ad engine
 * is a `ScriptedEngine`, so bid and scene data come from one canned `adService.load` answer.
 * `setUp` initializes the global SDK first and only then builds `InterstitialAdBase` over Android
 * dialog, device and click collaborators. The tests cover a direct load followed by show and close
 * through the activity. They also cover the split path: `bid` first, then `load` of the won
 * result, which works once and then fails. `tearDown` destroys the ad before the SDK and clears
 * the host property before stopping the server.
 */
package com.solrivia.mobile.interstitialads

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.solrivia.mobile.AndroidClickManager
import com.solrivia.mobile.AndroidTestModeHelper
import com.solrivia.mobile.BidResult
import com.solrivia.mobile.InitParams
import com.solrivia.mobile.InitResult
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.LoadingShadowWebView
import com.solrivia.mobile.ResponseData
import com.solrivia.mobile.ScriptedEngine
import com.solrivia.mobile.SdkPlugin
import com.solrivia.mobile.SolriviaMobile
import com.solrivia.mobile.SolriviaResources
import com.solrivia.mobile.ads.AndroidDeviceDataService
import com.solrivia.mobile.awaitUntil
import com.solrivia.mobile.js.modules.AdViewController
import com.solrivia.mobile.js.modules.DefaultWebViewChannel
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The interstitial as the SDK runs it, with the JS runtime's answers scripted: a won bid's scenes
 * are rendered, shown in [InterstitialAdActivity] and closed from the scene's close button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LoadingShadowWebView::class])
class InterstitialAdTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()
    private val events = mutableListOf<String>()
    /**
     * A load script gets one bid (price 2.5, request r1, bid b1, 30-second expiry) with one
     * WebView scene whose template holds a close button. Every other script gets an empty string.
     */
    private val engine = ScriptedEngine { script ->
        if (script.startsWith("adService.load(")) {
            """{"responseInfo":{"price":2.5,"requestId":"r1","bidId":"b1","expSec":30},"scenes":[""" +
                """{"type":"WebView","html":"<html><body>full screen</body></html>","template":[{"type":"Button","action":"CLOSE"}]}]}"""
        } else {
            ""
        }
    }
    private lateinit var ad: InterstitialAdBase

    @Before
    fun setUp() {
        server.start()
        System.setProperty("solrivia.host", server.url("/").toString())
        var init: InitResult? = null
        SolriviaMobile.initialize(app, InitParams("key-1")) { init = it }
        // The ad is built only after init has reported back.
        awaitUntil { init != null }
        ad = InterstitialAdBase(
            AndroidAdDialog(app, DefaultWebViewChannel()), AdViewController(), AndroidDeviceDataService(app, SdkPlugin.SDK),
            engine, AndroidTestModeHelper(), AndroidClickManager(app),
        ).apply {
            onLoaded = { events += "loaded" }
            onDisplayed = { events += "displayed" }
            onClosed = { events += "closed" }
            // A failure is recorded with its message, so a test can match its exact text.
            onFailed = { events += "failed: $it" }
        }
    }

    @After
    fun tearDown() {
        ad.destroy()
        SolriviaMobile.onDestroy()
        System.clearProperty("solrivia.host")
        server.shutdown()
    }

    @Test
    fun aLoadedInterstitialShowsInItsActivityAndClosesFromItsCloseButton() {
        var result: InterstitialLoadResult? = null
        ad.load(LoadParams()) { result = it }
        awaitUntil { "loaded" in events }
        // `ResponseData` is positional here: price 2.5, request ID r1, bid ID b1, `expSec` 30, all
        // taken from the scripted answer.
        assertEquals(InterstitialLoadSuccess(ResponseData(2.5, "r1", "b1", 30)), result)

        ad.show()
        // Robolectric only records the started intent, so the test builds `InterstitialAdActivity`
        // from that intent itself.
        awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(InterstitialAdActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        awaitUntil { "displayed" in events }

        activity.get().findViewById<View>(SolriviaResources.ViewIds.button_close)!!.performClick()
        // The close button finishes the activity at once, but closed is only reported after the
        // activity is destroyed.
        assertTrue(activity.get().isFinishing)
        activity.pause().stop().destroy()
        awaitUntil { "closed" in events }
        assertEquals(listOf("loaded", "displayed", "closed"), events)
        // The close tap is also passed to the engine as `adService.onSceneElementClick(0, 0)`.
        awaitUntil { "adService.onSceneElementClick(0, 0)" in engine.scripts }
    }

    @Test
    fun aWonSplitBidIsRenderedByItsOneLoad() {
        var bid: BidResult? = null
        // `bid` sends the load script with `bidOnly` set to true and returns the bid without
        // rendering it.
        ad.bid(LoadParams()) { bid = it }
        awaitUntil { bid != null }
        val won = bid as BidResult.Success
        assertEquals("r1", won.responseData.requestId)
        assertTrue(engine.scripts.any { it.startsWith("adService.load(") && "\"bidOnly\":true" in it })

        ad.load(won)
        awaitUntil { "loaded" in events }
        // Loading the won bid tells the engine which bid is displayed, by its request ID.
        assertTrue("adService.setDisplayedBid(`r1`)" in engine.scripts)

        // A won bid can be loaded only once: the second load finds no stored result for r1 and
        // fails with the message below.
        ad.load(won)
        awaitUntil { events.any { it.startsWith("failed") } }
        assertEquals("failed: Load failure: loaded result not found for request r1", events.last())
    }
}
