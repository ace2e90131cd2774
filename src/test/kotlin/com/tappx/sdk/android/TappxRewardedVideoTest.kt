/*
 * Drives the rewarded video through a VAST answer. The bid carries VAST XML, and the SDK downloads
 * the chosen media file to its disk cache before reporting loaded; RewardedVideoActivity then
 * plays it from there. Robolectric records rather than starts activities, and its VideoView does
 * not play. So the tests build the activity from the captured intent, find the VideoView and close
 * button in its tree, and fire the player's prepared and completion listeners themselves. The
 * mediation adapter test shows the same ad through TappxRewardedAdapter.
 */
package com.tappx.sdk.android

import android.app.Activity
import android.app.Application
import android.media.MediaPlayer
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.mediation.tappx.entities.Consent
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.mediation.TappxRewardedAdapter
import com.tappx.ads.CloseButtonView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The VAST rewarded video: the VAST answer, the video download, playback to the reward, close. */
@RunWith(RobolectricTestRunner::class)
class TappxRewardedVideoTest {
    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val events = mutableListOf<String>()
    /**
     * Lazy, so it is built inside a test after setUp has set tappx.host; tearDown destroys it.
     */
    private val video by lazy { TappxRewardedVideo(app, "key-3").apply { setListener(listener) } }

    private val listener = object : TappxRewardedVideoListener {
        override fun onRewardedVideoLoaded(video: TappxRewardedVideo) { events += "loaded" }
        override fun onRewardedVideoLoadFailed(video: TappxRewardedVideo, error: TappxAdError) { events += "failed:$error" }
        override fun onRewardedVideoStart(video: TappxRewardedVideo) { events += "start" }
        override fun onRewardedVideoPlaybackFailed(video: TappxRewardedVideo) { events += "playbackFailed" }
        override fun onRewardedVideoClicked(video: TappxRewardedVideo) { events += "clicked" }
        override fun onRewardedVideoCompleted(video: TappxRewardedVideo) { events += "completed" }
        override fun onRewardedVideoClosed(video: TappxRewardedVideo) { events += "closed" }
    }

    /**
     * A one-ad VAST 3.0 document with a 5-second linear creative. It has an impression plus
     * firstQuartile and complete trackers on local server paths, and a single MediaFile whose type
     * is video/mp4 unless a test swaps it.
     */
    private fun vast(media: String) = """<?xml version="1.0"?>
        <VAST version="3.0"><Ad id="1"><InLine>
          <Impression>${server.url("/impression")}</Impression>
          <Creatives><Creative><Linear>
            <Duration>00:00:05</Duration>
            <TrackingEvents>
              <Tracking event="firstQuartile">${server.url("/quartile")}</Tracking>
              <Tracking event="complete">${server.url("/complete")}</Tracking>
            </TrackingEvents>
            <MediaFiles><MediaFile type="video/mp4" width="640" height="360">$media</MediaFile></MediaFiles>
          </Linear></Creative></Creatives>
        </InLine></Ad></VAST>"""

    @Before
    fun setUp() {
        server.start()
        System.setProperty("tappx.host", server.url("/ads").toString())
    }

    @After
    fun tearDown() {
        video.destroy()
        System.clearProperty("tappx.host")
        server.shutdown()
    }

    /**
     * Depth-first search of the view tree that returns the first view of the given type, or null
     * when there is none.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun theDownloadedVideoPlaysToTheRewardAndTheCloseButtonEndsIt() {
        // The queued bid answers the ad request. The lambda gives the video path 2048 bytes and
        // every tracker path an empty answer.
        server.dispatcher = AdServer(MockResponse().setBody(bid(vast(server.url("/video.mp4").toString())))) { request ->
            if (request.path == "/video.mp4") MockResponse().setBody(Buffer().write(ByteArray(2048) { 7 })) else MockResponse()
        }
        video.loadAd()
        awaitUntil { events.isNotEmpty() }
        assertEquals(listOf("loaded"), events)
        assertTrue(video.isReady)

        video.show()
        awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RewardedVideoActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(RewardedVideoActivity::class.java, intent).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val videoView = find(content, VideoView::class.java)!!
        // The video plays from the disk cache, not from the server.
        assertTrue(shadowOf(videoView).videoPath.contains("tappx-cache"))

        // Robolectric's VideoView does not play, so the test sets a 5000 ms duration and fires
        // prepared, which should report start. It then fires completion, which should report
        // completed and send the trackers.
        shadowOf(videoView).setDuration(5000)
        shadowOf(videoView).onPreparedListener.onPrepared(MediaPlayer())
        shadowOf(videoView).onCompletionListener.onCompletion(MediaPlayer())
        // The trackers are sent apart, so either may come first.
        awaitUntil { (server.dispatcher as AdServer).paths.containsAll(listOf("/complete", "/quartile")) }
        assertEquals(listOf("loaded", "start", "completed"), events)

        // After completion the close button is visible, and a lone ACTION_UP on it is expected to
        // finish the activity.
        val close = find(content, CloseButtonView::class.java)!!
        assertEquals(View.VISIBLE, close.visibility)
        val now = SystemClock.uptimeMillis()
        close.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingBeforeTheEndEarnsNoReward() {
        // After the bid, every path answers with the same 512 bytes, video included.
        server.dispatcher = AdServer(MockResponse().setBody(bid(vast(server.url("/video.mp4").toString())))) {
            MockResponse().setBody(Buffer().write(ByteArray(512) { 1 }))
        }
        video.loadAd()
        awaitUntil { events.isNotEmpty() }
        video.show()
        awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(RewardedVideoActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val videoView = find(controller.get().findViewById(android.R.id.content), VideoView::class.java)!!
        shadowOf(videoView).setDuration(5000)
        shadowOf(videoView).onPreparedListener.onPrepared(MediaPlayer())

        // Back is pressed after start but before completion, then the activity is taken through to
        // destroy. closed comes without completed, so the listener never hears a reward.
        controller.get().onBackPressed()
        controller.pause().stop().destroy()
        awaitUntil { "closed" in events }

        assertEquals(listOf("loaded", "start", "closed"), events)
    }

    @Test
    fun theMediationAdapterReportsTheStartOfPlaybackAsShown() {
        server.dispatcher = AdServer(MockResponse().setBody(bid(vast(server.url("/video.mp4").toString())))) {
            MockResponse().setBody(Buffer().write(ByteArray(512) { 1 }))
        }
        // The adapter is built with the same key as the other tests, and its remaining load and
        // consent fields are null or false.
        val adapter = TappxRewardedAdapter(TappxLoadParams("key-3", null, false, Consent(null, null, null)), app)
        adapter.showListener = object : AdapterShowListener {
            override fun onNetworkImpression() {}
            override fun onNetworkImpression(info: AdapterImpressionInfo) {}
            override fun onShowed() { events += "showed" }
            override fun onDismissed() {}
            override fun onFailedToShow(adapterShowError: AdapterShowError) {}
            override fun onClicked() {}
        }
        adapter.load()
        awaitUntil { adapter.isReady }
        // Showing from a plain Activity is expected to start the video activity and report showed
        // exactly once.
        adapter.show(Robolectric.buildActivity(Activity::class.java).get())
        awaitUntil { shadowOf(app).peekNextStartedActivity() != null }

        assertEquals(listOf("showed"), events)
        adapter.destroy()
    }

    @Test
    fun aVideoThatCannotBeDownloadedFailsTheLoad() {
        // The bid names a media URL that every later request answers with 404, so the download
        // fails and the load fails as NO_FILL.
        server.dispatcher = AdServer(MockResponse().setBody(bid(vast(server.url("/missing.mp4").toString())))) {
            MockResponse().setResponseCode(404)
        }
        video.loadAd()
        awaitUntil { events.isNotEmpty() }

        assertEquals(listOf("failed:NO_FILL"), events)
    }

    @Test
    fun aVastAnswerWithoutAPlayableMediaFileFailsTheLoad() {
        // Turns the only media file into video/webm, which is expected to be rejected. The last
        // check shows the file is never requested, so the rejection comes before any download.
        val noMp4 = vast(server.url("/video.webm").toString()).replace("video/mp4", "video/webm")
        server.dispatcher = AdServer(MockResponse().setBody(bid(noMp4)))
        video.loadAd()
        awaitUntil { events.isNotEmpty() }

        assertEquals(listOf("failed:NO_FILL"), events)
        assertTrue("/video.webm" !in (server.dispatcher as AdServer).paths)
    }
}
