/*
 * Three Robolectric tests, one per ad format, follow the same steps. Each starts the SDK with a
 * freshly set-up activity, points XMediatorComponents at that activity's application, switches
 * test mode on, then loads and waits through awaitUntil until the placement is ready. Each ends by
 * checking that XMediatorAdsTest.requests holds nothing for its placement. The interstitial test
 * also drives the creative activity by hand and checks the order of the listener's callbacks.
 * tearDown switches test mode off after every test, whether it passed or failed.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testmode

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.elbeno.elvizo.R as ElvizoR
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.native_.NativeLayout
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.api.XMediatorAdsTest
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullscreenActivity
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The debugging suite's test-mode switch: with it on, a load goes through the test waterfall (no
 * backend request) to the test network, and the show opens the fullscreen test creative.
 */
@RunWith(RobolectricTestRunner::class)
class TestModeTest {

    @After
    fun tearDown() {
        // Test mode is read from a shared setting, not from this instance, so it is switched off
        // after every test, failed ones included, before any later test in the process loads ads.
        DeveloperSettingsHelper.testModeEnabled = false
    }

    @Test
    fun withTestModeOnAnInterstitialComesFromTheTestWaterfallAndShowsTheTestCreative() {
        // setup() takes the activity through create, start and resume; the same activity is the
        // SDK's start context and the one show() is given.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        XMediatorAdsTest.ensureStarted(activity)
        // The SDK keeps the application of its start (one per process); each test here has its own.
        XMediatorComponents.application = activity.application
        DeveloperSettingsHelper.testModeEnabled = true
        // Copy-on-write lists let the `in` and single() checks read while a callback adds, on
        // whatever thread the SDK calls back.
        val log = CopyOnWriteArrayList<String>()
        val loaded = CopyOnWriteArrayList<LoadResult>()
        // Each callback appends a fixed word, so the log keeps both which callbacks came and their
        // order; a stray "failed" would break the final list comparison.
        val listener = object : InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded += loadResult }
            override fun onShowed(placementId: String) { log += "showed" }
            override fun onDismissed(placementId: String) { log += "dismissed" }
            override fun onFailedToShow(placementId: String, showError: ShowError) { log += "failed" }
            override fun onClicked(placementId: String) { log += "clicked" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) { log += "impression" }
        }
        XMediatorAds.interstitial.addListener(listener)

        XMediatorAds.interstitial.load("tm-1")
        // single() below fails unless exactly one LoadResult has arrived by the time the placement
        // is ready.
        awaitUntil { XMediatorAds.interstitial.isReady("tm-1") }
        assertEquals("loomit_test_mode", loaded.single().waterfallId)
        // The one instance of that result must be LoomitTestModeInstance, so no other network took
        // part in the load.
        assertEquals(listOf("LoomitTestModeInstance"), loaded.single().instances.map { it.information.name })
        assertTrue(XMediatorAdsTest.requests.none { it.placement == "tm-1" })

        XMediatorAds.interstitial.show("tm-1", activity)
        // nextStartedActivity is read from the application set above, the one the test expects
        // show() to start the creative from.
        val application = shadowOf(XMediatorComponents.requireApplication())
        var intent: android.content.Intent? = null
        // nextStartedActivity takes the intent off Robolectric's list, so the lambda stores it the
        // moment it appears; a later read would not see it again.
        awaitUntil { application.nextStartedActivity?.also { intent = it } != null }
        assertEquals(TestFullscreenActivity::class.java.name, intent!!.component!!.className)
        // Robolectric records a started activity without creating it, so the test builds the
        // creative from the captured intent itself, keeping whatever extras the SDK put in it.
        val creative = Robolectric.buildActivity(TestFullscreenActivity::class.java, intent).setup().get()
        // Waiting for the impression first keeps "clicked" after "impression" in the log, as the
        // final assertion expects.
        awaitUntil { "impression" in log }
        creative.findViewById<View>(R.id.com_weldedor_test_fullscreen_content).performClick()
        // The assertions below expect the close view to produce "dismissed" and to finish the
        // creative.
        creative.findViewById<View>(R.id.com_weldedor_test_fullscreen_close).performClick()
        awaitUntil { "dismissed" in log }
        assertEquals(listOf("showed", "impression", "clicked", "dismissed"), log)
        assertTrue(creative.isFinishing)
        // The interstitial listener set is shared with later tests, so this listener is taken off
        // it.
        XMediatorAds.interstitial.removeListener(listener)
    }

    @Test
    fun withTestModeOnABannerShowsTheInlineTestCreative() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        XMediatorAdsTest.ensureStarted(activity)
        XMediatorComponents.application = activity.application
        DeveloperSettingsHelper.testModeEnabled = true

        // There is no separate load call: the test waits for readiness right after create.
        XMediatorAds.banner.create("tm-ban", Banner.Size.Phone)
        awaitUntil { XMediatorAds.banner.isReady("tm-ban") }
        // The logo id comes from the SDK's own resources, so finding it inside the banner view
        // shows the inline test creative was placed there.
        val banner = XMediatorAds.banner.getView("tm-ban") as FrameLayout
        assertNotNull(banner.findViewById<View>(R.id.com_weldedor_banner_logo))
        assertTrue(XMediatorAdsTest.requests.none { it.placement == "tm-ban" })
    }

    @Test
    fun withTestModeOnANativeAdShowsTheNativeTestCreative() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        XMediatorAdsTest.ensureStarted(activity)
        XMediatorComponents.application = activity.application
        DeveloperSettingsHelper.testModeEnabled = true

        XMediatorAds.native.load("tm-nat")
        awaitUntil { XMediatorAds.native.isReady("tm-nat") }
        val container = FrameLayout(activity)
        // Only title and body are mapped to views of the compact layout; the test reads back just
        // the title.
        val layout = NativeLayout.LayoutResource(
            ElvizoR.layout.xmediator_native_compact,
            mapOf(NativeComponent.TITLE_LABEL to ElvizoR.id.adHeadline, NativeComponent.BODY_LABEL to ElvizoR.id.adBody),
        )
        XMediatorAds.native.show(container, "tm-nat", NativeRenderConfiguration(layout))
        // The render may land later, so the test waits for the container to get a child before
        // looking up the headline.
        awaitUntil { container.childCount > 0 }
        // The expected title is the SDK's own string resource, so the check follows the resource
        // rather than a fixed text.
        val title = activity.getString(R.string.com_weldedor_test_native_ad_title)
        assertEquals(title, container.findViewById<TextView>(ElvizoR.id.adHeadline).text.toString())
        assertTrue(XMediatorAdsTest.requests.none { it.placement == "tm-nat" })
    }

    /** Waits while the main looper's clock moves on, so the test ad's timed steps run. */
    private fun awaitUntil(done: () -> Boolean) {
        // The five-second limit is wall-clock time; each round moves the looper clock 50 ms but
        // takes at least 10 ms, so up to about 500 rounds, or some 25 seconds of looper time, fit
        // before "timed out".
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idleFor runs every message due within the next 50 ms of looper time, delayed ones
            // included, which plain idle() would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The short sleep gives threads outside the looper time to make progress between
            // rounds.
            Thread.sleep(10)
        }
    }
}
