/*
 * Checks which Google loaders the loader factory returns and that, in this Robolectric run, their
 * loads end in the failure callbacks. It also checks that an impression reported to the rewarded
 * full-screen callback counts as the video's start, and that a Google ad unit in a bid answer ends
 * each format's load with NO_FILL. Before each test the tappx.host system property is pointed at a
 * fresh MockWebServer, and it is cleared after. Listener callbacks append to the shared events
 * list, which awaitUntil polls until the expected number of entries has arrived.
 */
package com.tappx.internal.sdk.android.mediation.google

import android.app.Activity
import com.tappx.ads.LoaderFactory
import com.tappx.sdk.android.AdServer
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxInterstitial
import com.tappx.sdk.android.TappxInterstitialListener
import com.tappx.sdk.android.TappxRewardedVideo
import com.tappx.sdk.android.TappxRewardedVideoListener
import com.tappx.sdk.android.awaitUntil
import com.tappx.sdk.android.bid
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The GAM loaders: picked by the installed Google SDK, reached from a Google ad unit in an answer. */
@RunWith(RobolectricTestRunner::class)
class GoogleLoadersTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own server,
     * activity and events list.
     */
    private val server = MockWebServer()
    /**
     * setup() takes the activity through create, start and resume, so the loaders and ad objects
     * get a live Activity as their context.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Callbacks append in the order they run, and the assertions compare whole lists, so the order
     * of entries matters as much as their count.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        server.start()
        // The property is set before any load starts, so every request in a test sees the mock
        // server's /ads URL.
        System.setProperty("tappx.host", server.url("/ads").toString())
    }

    @After
    fun tearDown() {
        // System properties are shared by the whole JVM, so the host is cleared before shutdown to
        // keep it from reaching later tests.
        System.clearProperty("tappx.host")
        server.shutdown()
    }

    @Test
    fun theFactoryPicksTheCurrentGoogleApiAndItsLoadsReportTheSdksFailure() {
        val factory = LoaderFactory()
        val interstitial = factory.createInterstitialLoader()
        val rewarded = factory.createRewardedLoader()
        // The factory must return the current Google interstitial and rewarded implementations,
        // not the legacy ones.
        assertTrue(interstitial is GoogleInsterstitialLoaderImpl)
        assertTrue(rewarded is GoogleRewardedLoaderImpl)

        // Only the loaded and failed callbacks record anything, because this test checks only how
        // the load ends.
        interstitial.load(activity, "/6499/example/interstitial", object : GoogleInterstitialLoader.Listener {
            override fun onInterstitialLoaded(loader: GoogleInterstitialLoader) { events += "i-loaded" }
            override fun onInterstitialFailed(loader: GoogleInterstitialLoader) { events += "i-failed" }
            override fun onInterstitialShown(loader: GoogleInterstitialLoader) {}
            override fun onInterstitialClicked(loader: GoogleInterstitialLoader) {}
            override fun onInterstitialDismissed(loader: GoogleInterstitialLoader) {}
            override fun onLeaveApplication(loader: GoogleInterstitialLoader) {}
        })
        rewarded.load(activity, "/6499/example/rewarded", object : GoogleRewardedLoader.Listener {
            override fun onRewardedLoaded(loader: GoogleRewardedLoader) { events += "r-loaded" }
            override fun onRewardedLoadFailed(loader: GoogleRewardedLoader) { events += "r-failed" }
            override fun onRewardedVideoStart(loader: GoogleRewardedLoader) {}
            override fun onRewardedVideoClicked(loader: GoogleRewardedLoader) {}
            override fun onRewardedVideoCompleted(loader: GoogleRewardedLoader) {}
            override fun onRewardedVideoClosed(loader: GoogleRewardedLoader) {}
            override fun onRewardedVideoPlaybackFailed(loader: GoogleRewardedLoader) {}
        })
        // Both listeners write to the same list, so two entries mean both loads have finished.
        awaitUntil { events.size == 2 }

        // This expects both loads to fail, with the interstitial reporting before the rewarded
        // one.
        assertEquals(listOf("i-failed", "r-failed"), events)
        // The legacy rewarded implementation must report that its dependencies are missing, which
        // agrees with the factory's choice above.
        assertTrue(!GoogleRewardedLegacyLoaderImpl.hasValidDependencies())
    }

    @Test
    fun aShownRewardedAdsImpressionStartsTheVideoRatherThanLoadingItAgain() {
        // The loader is built directly and never loaded, and its listener is set through the
        // field, so any event can come only from the callback below.
        val loader = GoogleRewardedLoaderImpl()
        loader.mListener = object : GoogleRewardedLoader.Listener {
            override fun onRewardedLoaded(loader: GoogleRewardedLoader) { events += "loaded" }
            override fun onRewardedLoadFailed(loader: GoogleRewardedLoader) {}
            override fun onRewardedVideoStart(loader: GoogleRewardedLoader) { events += "start" }
            override fun onRewardedVideoClicked(loader: GoogleRewardedLoader) {}
            override fun onRewardedVideoCompleted(loader: GoogleRewardedLoader) {}
            override fun onRewardedVideoClosed(loader: GoogleRewardedLoader) {}
            override fun onRewardedVideoPlaybackFailed(loader: GoogleRewardedLoader) {}
        }
        // A single impression must produce "start" and must not produce "loaded".
        RewardedFullScreenCallback(loader).onAdImpression()

        assertEquals(listOf("start"), events)
    }

    @Test
    fun aGoogleAdUnitInTheAnswerIsLoadedThroughGoogleAndItsFailureFailsTheLoad() {
        // The server holds one bid answer per format, and each answer names a Google ad unit.
        server.dispatcher = AdServer(
            MockResponse().setBody(bid("/6499/example/interstitial")),
            MockResponse().setBody(bid("/6499/example/rewarded")),
        )
        TappxInterstitial(activity, "key-7").apply {
            setListener(object : TappxInterstitialListener {
                override fun onInterstitialLoaded(interstitial: TappxInterstitial) { events += "loaded" }
                override fun onInterstitialLoadFailed(interstitial: TappxInterstitial, error: TappxAdError) { events += "failed:$error" }
                override fun onInterstitialShown(interstitial: TappxInterstitial) {}
                override fun onInterstitialClicked(interstitial: TappxInterstitial) {}
                override fun onInterstitialDismissed(interstitial: TappxInterstitial) {}
            })
        }.loadAd()
        // Waiting for the interstitial's result before the rewarded load starts keeps the two
        // requests, and so their events, in a fixed order.
        awaitUntil { events.size == 1 }
        TappxRewardedVideo(activity, "key-8").apply {
            setListener(object : TappxRewardedVideoListener {
                override fun onRewardedVideoLoaded(video: TappxRewardedVideo) { events += "loaded" }
                override fun onRewardedVideoLoadFailed(video: TappxRewardedVideo, error: TappxAdError) { events += "failed:$error" }
                override fun onRewardedVideoStart(video: TappxRewardedVideo) {}
                override fun onRewardedVideoPlaybackFailed(video: TappxRewardedVideo) {}
                override fun onRewardedVideoClicked(video: TappxRewardedVideo) {}
                override fun onRewardedVideoCompleted(video: TappxRewardedVideo) {}
                override fun onRewardedVideoClosed(video: TappxRewardedVideo) {}
            })
        }.loadAd()
        awaitUntil { events.size == 2 }

        // The error's string form is its name, so each Google failure must reach the listener as
        // NO_FILL.
        assertEquals(listOf("failed:NO_FILL", "failed:NO_FILL"), events)
    }
}
