/*
 * Runs the whole SDK against a MockWebServer. Its dispatcher, answer, records every request (path,
 * x3m-placement-id header, decoded JSON body, gzip flag) in the shared requests list and replies
 * with canned init, waterfall, ping and purchase answers chosen by path and placement. The first
 * setUp starts the server, points HostSupplier at it and calls startWith, and later tests reuse
 * that single start. Each test therefore uses its own placement IDs and checks deltas or the
 * latest matching request. The fakes reach the SDK only as class names in the init answer. The
 * companion's awaitUntil and drive keep the Robolectric main looper running while SDK work runs on
 * other threads.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.os.Process
import androidx.startup.InitializationProvider
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.native_.NativeComponentAction
import com.drabenex.xmediator.core.domain.native_.NativeOption
import com.drabenex.xmediator.core.domain.native_.NativeLayout
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.utils.HostSupplier
import com.elbeno.elvizo.R
import com.drabenex.xmediator.core.R as SuiteR
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventDetailHistoryUI
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteRepository
import com.weldedor.android.xmediator.core.internal.AdapterRegistry2
import com.weldedor.android.xmediator.core.internal.AppVisibilityAwareTimer
import com.weldedor.android.xmediator.core.internal.CMPAutomationResult
import com.weldedor.android.xmediator.core.internal.ConsentPreferencesReader
import com.weldedor.android.xmediator.core.internal.CrashTracker
import com.weldedor.android.xmediator.core.internal.MemoryLevel
import com.weldedor.android.xmediator.core.internal.ImpressionData2
import com.weldedor.android.xmediator.core.internal.Mapping
import com.weldedor.android.xmediator.core.internal.StatsFilter
import com.weldedor.android.xmediator.core.internal.CarrierInfoProvider
import com.weldedor.android.xmediator.core.internal.DelegatingStore
import com.weldedor.android.xmediator.core.internal.ProviderRegistry
import com.weldedor.android.xmediator.core.internal.ReportedPurchase
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.GzipSource
import okio.buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWebView
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The mediation SDK from XMediatorAds.startWith: networks started by class name, each ad format
 * loaded through a waterfall of the (local) backend and shown through a network's adapter, with
 * bids, the waterfall cache, capping, events and crash reports. The SDK is one per process, so it
 * starts once for all tests; each test asks for its own placements.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [XMediatorAdsTest.ShadowAnrActivityManager::class])
class XMediatorAdsTest {

    /**
     * A fresh activity for each test, used as the show target and as a source of system services.
     */
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Must run before the activity is built, so that the process lifecycle is already set up
        // and observes it. The companion flag makes the call a no-op after the first test.
        startProcessLifecycle()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starts the SDK only on the first call. Later calls only point HostSupplier back at the
        // server.
        ensureStarted(activity)
        // Drops references left by an earlier test that never called dismissAll.
        FakeNetwork.open.clear()
    }

    @Test
    fun startWithStartsTheNetworksTheBackendNamesAndSkipsAnAbsentOne() {
        // initResult is set by the one start for the whole process, so every test sees the init
        // answer's "session-1".
        assertEquals(InitResult.Success("session-1"), initResult)
        // Network initialization can finish after the start callback, so the flag is polled.
        awaitUntil { FakeNetwork.initialized }
        // The absent network's class is looked up once and then left out.
        assertEquals(null, XMediatorComponents.networks.creator("com.example.AbsentNetwork"))
        // The SDK sends init once per process, so the first init request in the shared list is the
        // one the start made.
        val init = requests.first { it.path == "/xmediator/init" }.body
        assertEquals("elvizo-x3m-key", init.getJSONObject("app").getString("app_key"))
        // The device's software goes with it.
        assertEquals(android.os.Build.VERSION.RELEASE, init.getJSONObject("device").getString("software_os_version"))
        // The last exit of the process goes with the init request (Android 11 and later).
        assertEquals("EMPTY", init.getJSONObject("last_exit").getString("reason"))
    }

    @Test
    fun theInitAnswersMediationNamesApplyAndAreKeptForALaterStart() {
        // Built from the init answer's mappings entry for "fake".
        val mapping = Mapping("Fake Network", mapOf("fake-1" to "Fake One"))
        assertEquals(mapping, AdapterRegistry2.adapters["fake"])
        // loadMappings suspends, so it runs through drive, which keeps the main looper turning
        // while it waits.
        assertEquals(mapOf("fake" to mapping), drive { XMediatorComponents.mediationNetworkMappingStore.loadMappings() })
    }

    @Test
    fun theSdksRequestBodiesAreSentGzipped() {
        // answer sets this flag from the Content-Encoding header before it decodes the body.
        assertTrue(requests.first { it.path == "/xmediator/init" }.gzipped)
    }

    @Test
    fun cmpAutomationGathersConsentBeforeTheInitRequestAndKeepsItsOutcome() {
        // The outcome is read from XMediatorComponents.jsonCodec.state, which must already be set
        // by the start's CMP step, or the !! throws.
        val result = XMediatorComponents.jsonCodec.state!!
        assertEquals(CMPAutomationResult.ConsentStatus.GatheredStatus, result.status)
        assertEquals("UMP", result.cmpProviderName)
        assertEquals(true, result.canRequestAds)
        // The init request tells the backend how it went.
        val cmp = requests.first { it.path == "/xmediator/init" }.body.getJSONObject("cmp_result")
        // The request encodes the gathered status as 1, alongside the provider name.
        assertEquals(1, cmp.getInt("status"))
        assertEquals("UMP", cmp.getString("provider_name"))
    }

    @Test
    fun anInterstitialLoadsFromTheWaterfallShowsOnceAndIsReplacedAfterDismissal() {
        // Each test uses its own Recorder and removes it at the end, so that callbacks for later
        // placements do not reach it.
        val events = Recorder()
        XMediatorAds.interstitial.addListener(events)
        XMediatorAds.interstitial.load("itt-1")
        awaitUntil { XMediatorAds.interstitial.isReady("itt-1") }
        // The default waterfall branch answers "wf-" plus the placement.
        assertEquals("wf-itt-1", events.loaded.single().waterfallId)
        // The first instance has no fill, so the second one loads the ad.
        assertEquals(listOf("no-fill", "fake-1"), events.loaded.single().instances.map { it.information.name })

        XMediatorAds.interstitial.show("itt-1", activity, "level_end")
        awaitUntil { events.impressions.isNotEmpty() }
        // onLoaded writes to loaded rather than to log, so the log holds only show-time callbacks.
        assertEquals(listOf("showed:itt-1", "impression:itt-1"), events.log)
        // The impression carries fake-1's eCPM of 1.5, not the 3.0 of the instance that did not
        // fill.
        assertEquals(1.5f, events.impressions.single().ecpm)
        assertEquals("level_end", events.impressions.single().adSpace)
        // A shown ad is used up, so the placement is not ready until a new load completes.
        assertFalse(XMediatorAds.interstitial.isReady("itt-1"))

        FakeNetwork.dismissAll()
        // The second waterfall request for the placement shows that dismissal started a
        // replacement load. Requests are counted by their recorded placement header.
        awaitUntil { requests.count { it.path == "/xmediator/waterfall" && it.placement == "itt-1" } == 2 }
        assertTrue("dismissed:itt-1" in events.log)
        XMediatorAds.interstitial.removeListener(events)
    }

    @Test
    fun anInterstitialWhoseNetworkNeverReportsTheCloseIsDismissedOnceTheAppIsBack() {
        // Turns on the internal toggle this behaviour depends on. The finally block clears the
        // toggles so later tests run without it.
        XMediatorToggles.setInternalToggles(setOf("fullscreen_event_detector"))
        val events = Recorder()
        try {
            // A separate controller, so that this activity can be paused and resumed without
            // touching the shared one.
            val app = Robolectric.buildActivity(Activity::class.java).setup()
            XMediatorAds.interstitial.addListener(events)
            XMediatorAds.interstitial.load("itt-no-close")
            awaitUntil { XMediatorAds.interstitial.isReady("itt-no-close") }
            XMediatorAds.interstitial.show("itt-no-close", app.get())
            awaitUntil { events.impressions.isNotEmpty() }
            // The network's ad covers the app's activity, which comes back while the network never closes its ad.
            app.pause().resume()
            // The dismissal comes from the SDK, since FakeNetwork's interstitial reports one only
            // through dismissAll.
            awaitUntil { "dismissed:itt-no-close" in events.log }
        } finally {
            XMediatorAds.interstitial.removeListener(events)
            XMediatorToggles.setInternalToggles(emptySet())
        }
    }

    @Test
    fun aShownInterstitialIsKeptInTheSessionStatsAndImpressionsOfTheDatabase() {
        val stats = XMediatorComponents.sessionStats
        val session = XMediatorComponents.statsSession!!.id
        // Reads the stored session afresh on each call. getValue throws if the session has no
        // interstitial entry.
        fun interstitials() = drive { stats.loadById(session) }!!.adTypeStats.getValue(AdType.INTERSTITIAL)
        // The session is shared by every test, so the test checks the change from this snapshot
        // rather than absolute counts.
        val before = interstitials()
        val events = Recorder()
        XMediatorAds.interstitial.addListener(events)
        XMediatorAds.interstitial.load("itt-stats")
        awaitUntil { XMediatorAds.interstitial.isReady("itt-stats") }
        XMediatorAds.interstitial.show("itt-stats", activity, "stats_space")
        // The session the SDK's start stored counts the impression with its eCPM.
        awaitUntil { interstitials().impressions == before.impressions + 1 }
        // The sum grows by exactly the 1.5 eCPM of fake-1.
        assertEquals(before.sumEcpm + 1.5, interstitials().sumEcpm, 1e-6)
        // And the impressions table keeps the impression under its session and ad space.
        val filters = setOf(StatsFilter.SessionIdFilter(session), StatsFilter.AdSpacesFilter(setOf("stats_space")))
        assertEquals(1, drive { XMediatorComponents.impressionStore.getImpressions(filters) })
        assertEquals(1.5, drive { XMediatorComponents.impressionStore.getSumEcpm(filters) }, 1e-6)
        FakeNetwork.dismissAll()
        // And, once dismissed, the close with the time the ad was on screen.
        awaitUntil { interstitials().closes == before.closes!! + 1 }
        XMediatorAds.interstitial.removeListener(events)
    }

    @Test
    fun theSessionsActiveAndTotalTimeAreKeptInTheDatabaseAsTheAppLeavesTheForeground() {
        val session = XMediatorComponents.statsSession!!.id
        fun report() = drive { XMediatorComponents.sessionStats.loadById(session) }!!
        // The cast lets the test set the process state directly instead of driving activities.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Starts from the foreground, so that the move to STARTED below is a transition out of it.
        inForeground()
        val before = report().totalTime
        // STARTED below RESUMED is what the SDK treats as the app leaving the foreground, as the
        // lifecycle-attributes test shows.
        process.currentState = Lifecycle.State.STARTED
        awaitUntil { report().totalTime > before }
        val firstTotal = report().totalTime
        // Back in the foreground and out again: the time spent in the background is left out of the active time.
        inForeground()
        process.currentState = Lifecycle.State.STARTED
        awaitUntil { report().totalTime > firstTotal }
        // activeTime must be at least 1 and strictly less than totalTime, since the background
        // stretch counts toward total time only.
        assertTrue(report().toString(), report().activeTime in 1 until report().totalTime)
        // Leaves the app in the foreground for later tests.
        inForeground()
    }

    @Test
    fun aFilledWaterfallsResultIsKeptInTheWaterfallDatabaseUnderTheSessionCounter() {
        val store = XMediatorComponents.statsLocalStore
        XMediatorAds.interstitial.load("itt-wfres")
        awaitUntil { XMediatorAds.interstitial.isReady("itt-wfres") }
        // The waterfall result is written after the ad is ready, so the store is polled.
        awaitUntil { drive { store.statsStore.getLastResults("itt-wfres", 4) }.isNotEmpty() }
        // Only the instance that filled is kept, with its eCPM, under the counter the start took.
        val result = drive { store.statsStore.getLastResults("itt-wfres", 4) }.single()
        // Only fake-1 (eCPM 1.5) is stored. The no-fill instance at 3.0 does not appear.
        assertEquals(1.5f, result.ecpm)
        assertEquals("fake-1", result.network)
        assertEquals(result.sessionCounter, store.lastUpdateTime.get())
        // The histogram for the placement is built from that single stored result.
        assertEquals(mapOf("hist_cpm_last" to 1.5f, "hist_impression_count" to 1), drive { store.getHistogram("itt-wfres") })
    }

    @Test
    fun aPurchaseTheAppReportsIsKeptInTheDatabaseUnderTheSession() {
        val session = XMediatorComponents.statsSession!!.id
        // The shared session's purchase record holds the purchases of every test, so it is
        // filtered by SKU.
        fun coins() = drive { XMediatorComponents.purchaseStore.findByKey(session) }!!.purchases.filter { it.sku == "coins-100" }
        // Transaction "tx-1" is the one answer answers with a 400, so its amount is never
        // converted.
        XMediatorAds.eventTracker.track(PurchaseEvent(1.99, "EUR", "coins-100", "Coins", "tx-1"))
        awaitUntil { coins().isNotEmpty() }
        // One purchase, still waiting for its amount in USD.
        assertEquals(1, coins().single().purchaseCount)
        assertEquals(1, coins().single().unconvertedCount)
        // The raw purchase record is kept under the current session as well.
        assertTrue(drive { XMediatorComponents.purchaseStore.countRecords() }.any { it.id == "tx-1" && it.sessionId == session })
    }

    @Test
    fun aPurchaseIsSentToTheBackendWithTheDeviceAndLifetimeStatsAndKeepsItsAmountInUsd() {
        val session = XMediatorComponents.statsSession!!.id
        fun gems() = drive { XMediatorComponents.purchaseStore.findByKey(session) }!!.purchases.filter { it.sku == "gems-5" }
        XMediatorAds.eventTracker.track(PurchaseEvent(4.99, "EUR", "gems-5", "Gems", "tx-2"))
        // Waits until the backend's USD amount has been applied to the purchase.
        awaitUntil { gems().singleOrNull()?.unconvertedCount == 0 }
        // totalAmount is the 5.42 USD from the purchase answer, not the 4.99 EUR that was tracked.
        assertEquals(5.42, gems().single().totalAmount, 0.001)
        val sent = requests.last { it.path == "/xmediator/purchase" }.body
        assertEquals("tx-2", sent.getJSONObject("purchase").getString("id"))
        assertEquals("session-1", sent.getString("session_id"))
        // The lifetime stats' "sc" must count at least the current session.
        assertTrue(sent.getJSONObject("lts").getInt("sc") >= 1)
        assertEquals("android", sent.getJSONObject("device").getString("os"))
    }

    @Test
    fun aKeptPurchaseStillWithoutItsAmountInUsdIsSentAgainAtTheStart() {
        val session = XMediatorComponents.statsSession!!.id
        fun gold() = drive { XMediatorComponents.purchaseStore.findByKey(session) }!!.purchases.filter { it.sku == "gold-1" }
        // Kept as when the backend could not be reached.
        drive { XMediatorComponents.purchaseStore.saveRecord(ReportedPurchase("tx-3", session, System.currentTimeMillis(), 0.99, "EUR", "gold-1", "Gold")) }
        assertEquals(1, gold().single().unconvertedCount)
        // What the SDK's start runs once its session is set.
        XMediatorComponents.retryUnconvertedPurchases()
        awaitUntil { gold().single().unconvertedCount == 0 }
        // "tx-3" is not "tx-1", so the retry receives the answer's 5.42 USD.
        assertEquals(5.42, gold().single().totalAmount, 0.001)
    }

    @Test
    fun aRewardedAdReportsTheEarnedReward() {
        val events = Recorder()
        XMediatorAds.rewarded.addListener(events)
        XMediatorAds.rewarded.load("rew-1")
        awaitUntil { XMediatorAds.rewarded.isReady("rew-1") }
        XMediatorAds.rewarded.show("rew-1", activity)
        awaitUntil { "dismissed:rew-1" in events.log }
        // Impression lines are filtered out, so that only the order of show, reward and dismissal
        // is checked.
        assertEquals(listOf("showed:rew-1", "reward:rew-1", "dismissed:rew-1"), events.log.filter { !it.startsWith("impression") })
        XMediatorAds.rewarded.removeListener(events)
    }

    @Test
    fun anAdsLoadAndImpressionAreListedInTheDebuggingSuitesEventViewer() {
        // The viewer keeps the events that come once the suite has been opened on the device.
        XMediatorAds.openDebuggingSuite(activity)
        // Events are only kept once the repository records that the suite was opened, so the load
        // waits for that.
        awaitUntil { drive { XMediatorComponents.debuggingSuiteRepository.wasDebuggingSuiteOpened() } }
        val events = Recorder()
        XMediatorAds.interstitial.addListener(events)
        XMediatorAds.interstitial.load("itt-viewer")
        awaitUntil { XMediatorAds.interstitial.isReady("itt-viewer") }
        XMediatorAds.interstitial.show("itt-viewer", activity)
        awaitUntil { events.impressions.isNotEmpty() }
        XMediatorAds.interstitial.removeListener(events)

        val viewer = Robolectric.buildActivity(EventViewerActivity::class.java).setup().get()
        val list = viewer.findViewById<ListView>(SuiteR.id.eventsList)
        // Builds each row's view and picks the one for this placement, returning null until the
        // row exists.
        fun row() = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
            .firstOrNull { it.findViewById<TextView>(SuiteR.id.placementId).text == "itt-viewer" }
        // The row's status chip changes to "Impression" once the impression event has been stored.
        awaitUntil { row()?.findViewById<TextView>(SuiteR.id.statusChip)?.text == "Impression" }
        row()!!.performClick()
        // Clicking the row starts the detail screen. Its intent, taken from the shadow, builds
        // that activity.
        val detail = Robolectric.buildActivity(EventViewerDetailActivity::class.java, shadowOf(viewer).nextStartedActivity).setup().get()
        val rows = detail.findViewById<ListView>(SuiteR.id.eventsList)
        fun names() = (0 until rows.adapter.count).mapNotNull { (rows.adapter.getItem(it) as? EventDetailHistoryUI)?.eventName }
        // The detail screen lists the placement's event history by name, and containsAll ignores
        // extra and repeated entries.
        awaitUntil { names().containsAll(listOf("MatchedRequest", "Impression")) }
    }

    @Test
    fun anAppOpenAdShowsWhenReadyAndANotRequestedOneReportsSo() {
        val events = Recorder()
        XMediatorAds.appOpen.addListener(events)
        // Showing a placement that was never loaded fails with the message "Not requested." and
        // does not throw.
        XMediatorAds.appOpen.show("apo-never", activity)
        awaitUntil { events.log.isNotEmpty() }
        // A failure to show is the only callback, with no show or dismissal before it.
        assertEquals(listOf("failed:apo-never:Not requested."), events.log)
        XMediatorAds.appOpen.load("apo-1")
        awaitUntil { XMediatorAds.appOpen.isReady("apo-1") }
        XMediatorAds.appOpen.show("apo-1", activity)
        awaitUntil { "dismissed:apo-1" in events.log }
        XMediatorAds.appOpen.removeListener(events)
    }

    @Test
    fun aBannerShowsTheNetworksViewInItsContainerAndCountsItsImpressionOnceViewable() {
        val session = XMediatorComponents.statsSession!!.id
        fun counted() = drive { XMediatorComponents.sessionStats.loadById(session) }!!.adTypeStats.getValue(AdType.BANNER).impressions
        val before = counted()
        val events = Recorder()
        XMediatorAds.banner.addListener(events)
        XMediatorAds.banner.create("ban-1", Banner.Size.Phone)
        awaitUntil { XMediatorAds.banner.isReady("ban-1") }
        // The SDK wraps the network's view in an inner FrameLayout inside the container it
        // returns.
        val container = XMediatorAds.banner.getView("ban-1") as FrameLayout
        assertEquals("fake-banner", (container.getChildAt(0) as FrameLayout).getChildAt(0).tag)
        // Off screen the banner is not viewable: no impression yet, under the backend's viewability rule.
        fun impressions() = events.impressions.filter { it.placementId == "ban-1" }
        assertTrue(impressions().isEmpty())
        // The 300 ms comes from the init answer's viewability "default.banner" min_view_time.
        assertEquals(300L, XMediatorComponents.viewabilityConfigService.getDefaultConfiguration(AdType.BANNER).time)
        // Making the container the activity's content puts it on screen, which is what starts the
        // viewability timer.
        activity.setContentView(container)
        awaitUntil { impressions().isNotEmpty() }
        // The impression carries the waterfall ID from the default answer.
        assertEquals("wf-ban-1", impressions().single().waterfallResult.waterfallId)
        // The session's stats in the database count it as a banner's.
        awaitUntil { counted() > before }
        XMediatorAds.banner.removeListener(events)
    }

    @Test
    fun aBannerGetsTheShowEventsItsNetworkReportsBeforeTheBannerListens() {
        val events = Recorder()
        XMediatorAds.banner.addListener(events)
        XMediatorAds.banner.create("ban-early", Banner.Size.Phone)
        awaitUntil { XMediatorAds.banner.isReady("ban-early") }
        // The network clicked as it loaded, before the banner set its show listener.
        awaitUntil { "clicked:ban-early" in events.log }
        XMediatorAds.banner.removeListener(events)
    }

    @Test
    fun aNativeAdIsRenderedIntoTheAppsLayout() {
        val events = Recorder()
        XMediatorAds.native.addListener(events)
        XMediatorAds.native.load("nat-1")
        awaitUntil { XMediatorAds.native.isReady("nat-1") }
        val container = FrameLayout(activity)
        // Maps only the title and body components to views in the app's layout.
        val layout = NativeLayout.LayoutResource(
            R.layout.xmediator_native_compact,
            mapOf(NativeComponent.TITLE_LABEL to R.id.adHeadline, NativeComponent.BODY_LABEL to R.id.adBody),
        )
        // "home" is the ad space passed with the show.
        XMediatorAds.native.show(container, "nat-1", NativeRenderConfiguration(layout), "home")
        awaitUntil { "showed:nat-1" in events.log }
        // The text comes from FakeNetwork's render, which fills the title only.
        assertEquals("Fake title", container.findViewById<TextView>(R.id.adHeadline).text.toString())
        awaitUntil { events.impressions.isNotEmpty() }
        XMediatorAds.native.removeListener(events)
    }

    @Test
    fun componentsTheNetworkHasNoContentForGetTheActionsTheRenderConfigurationSets() {
        XMediatorAds.native.load("nat-options")
        awaitUntil { XMediatorAds.native.isReady("nat-options") }
        val container = FrameLayout(activity)
        val layout = NativeLayout.LayoutResource(
            R.layout.xmediator_native_compact,
            mapOf(
                NativeComponent.TITLE_LABEL to R.id.adHeadline,
                NativeComponent.BODY_LABEL to R.id.adBody,
                NativeComponent.ICON_IMAGE_VIEW to R.id.adIcon,
            ),
        )
        // One Unavailable option per component, each with a different action, so that each action
        // can be checked on its own view.
        val options = listOf(
            NativeOption.Unavailable(NativeComponent.TITLE_LABEL, NativeComponentAction.CLEAR),
            NativeOption.Unavailable(NativeComponent.BODY_LABEL, NativeComponentAction.HIDE),
            NativeOption.Unavailable(NativeComponent.ICON_IMAGE_VIEW, NativeComponentAction.GONE),
        )
        XMediatorAds.native.show(container, "nat-options", NativeRenderConfiguration(layout, options))
        // Rendering adds the inflated layout as the container's only child, so a child count of 1
        // means the show has finished.
        awaitUntil { container.childCount == 1 }
        // The network filled the title, so its CLEAR option does not apply and the text stays.
        assertEquals("Fake title", container.findViewById<TextView>(R.id.adHeadline).text.toString())
        // HIDE leaves the view in place as INVISIBLE, while GONE removes it from the layout.
        assertEquals(View.INVISIBLE, container.findViewById<View>(R.id.adBody).visibility)
        assertEquals(View.GONE, container.findViewById<View>(R.id.adIcon).visibility)
    }

    @Test
    fun aClientBidderBidsBeforeTheWaterfallRequestAndItsBidGoesWithIt() {
        XMediatorAds.interstitial.load("itt-bids")
        awaitUntil { XMediatorAds.interstitial.isReady("itt-bids") }
        // The first request carrying this placement header is its waterfall request. The bid had
        // to be gathered before it was sent.
        val prebids = requests.first { it.placement == "itt-bids" }.body.getJSONArray("prebids")
        assertEquals("fake", prebids.getJSONObject(0).getString("network"))
        // "slot-9" travels from the init answer's bid_config, through BidderConfiguration, to the
        // bid's params.
        assertEquals("slot-9", prebids.getJSONObject(0).getJSONObject("params").getString("bid_id"))
    }

    @Test
    fun theConsentTheAppSetsAndTheStringsTheCmpStoredGoWithTheWaterfallRequest() {
        val preferences = cmpPreferences()
        // commit writes synchronously, so the values are in place before the load reads them.
        preferences.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_TCString", "CP-tc").putString("IABUSPrivacy_String", "1YNN").commit()
        // Saved so that the finally block can put the SDK's consent back for later tests.
        val previous = XMediatorAds.getConsentInformation()
        val given = ConsentInformation(hasUserConsent = false, doNotSell = true, isCMPAutomationEnabled = true)
        XMediatorAds.setConsentInformation(given)
        try {
            // setConsentInformation applies asynchronously, so the test waits until the getter
            // returns the new value.
            awaitUntil { XMediatorAds.getConsentInformation() == given }
            XMediatorAds.interstitial.load("itt-consent")
            awaitUntil { requests.any { it.placement == "itt-consent" } }
        } finally {
            // Clearing and restoring happen before the assertions, so a failed check cannot leave
            // CMP values behind.
            preferences.edit().clear().commit()
            XMediatorAds.setConsentInformation(previous)
            awaitUntil { XMediatorAds.getConsentInformation() == previous }
        }
        val consent = requests.first { it.placement == "itt-consent" }.body.getJSONObject("consent")
        assertFalse(consent.getBoolean("has_user_consent"))
        assertTrue(consent.getBoolean("do_not_sell"))
        assertEquals(1, consent.getInt("gdpr_applies"))
        assertEquals("CP-tc", consent.getString("consent_string"))
        assertEquals("1YNN", consent.getString("us_privacy_string"))
        // No IABTCF_AddtlConsent value was stored, so the request omits the key instead of sending
        // an empty one.
        assertFalse(consent.has("additional_consent_string"))
    }

    @Test
    fun theGppStringsTheCmpStoresGoWithTheWaterfallRequest() {
        val preferences = cmpPreferences()
        try {
            // The GPP values are stored before the load, so that the waterfall request built for
            // it reads them.
            preferences.edit().putString("IABGPP_HDR_GppString", "DBABMA~CP-gpp").putString("IABGPP_GppSID", "2").commit()
            XMediatorAds.interstitial.load("itt-gpp")
            awaitUntil { requests.any { it.placement == "itt-gpp" } }
        } finally {
            preferences.edit().clear().commit()
        }
        val consent = requests.first { it.placement == "itt-gpp" }.body.getJSONObject("consent")
        assertEquals("DBABMA~CP-gpp", consent.getString("gpp_string"))
        assertEquals("2", consent.getString("gpp_section_id"))
    }

    @Test
    fun aVendorsAdditionalConsentIsReadFromTheAcStringOfVersionsOneAndTwo() {
        val preferences = cmpPreferences()
        try {
            preferences.edit().putString("IABTCF_AddtlConsent", "2~1.89~dv.3").commit()
            // The values are read from the same preferences on each call, so every change is
            // picked up at once.
            assertEquals(true, ConsentUtils.hasAcConsent(89))
            // Disclosed, not consented.
            assertEquals(false, ConsentUtils.hasAcConsent(3))
            preferences.edit().putString("IABTCF_AddtlConsent", "3~89").commit()
            // A value of a version the reader does not accept gives false, not null.
            assertEquals(false, ConsentUtils.hasAcConsent(89))
            preferences.edit().remove("IABTCF_AddtlConsent").commit()
            // A missing key gives null, which keeps "no CMP value" apart from "not consented".
            assertEquals(null, ConsentUtils.hasAcConsent(89))
        } finally {
            preferences.edit().clear().commit()
        }
    }

    @Test
    fun theConsentStringTheCmpStoredInAnEarlierRunIsReadAtStart() {
        val preferences = cmpPreferences()
        try {
            preferences.edit().putString("IABTCF_TCString", "CP-stored").commit()
            // A separate reader built on the application and GlobalScope, so that init reads what
            // is already stored, as at a start.
            val reader = ConsentPreferencesReader(XMediatorComponents.requireApplication(), GlobalScope)
            reader.init()
            assertEquals("CP-stored", reader.tcString.get())
        } finally {
            preferences.edit().clear().commit()
        }
    }

    @Test
    fun aVendorsTcfConsentIsDecodedFromTheTcStringTheCmpStored() {
        val preferences = cmpPreferences()
        try {
            // A TCF v2 string (CMP 7) whose vendor consents, up to vendor 12, hold vendor 7 alone.
            preferences.edit().putString("IABTCF_TCString", "CO5rKAAO5rKAAAHABBENAwCAAOAAAAAAAAAAAGAIAAAAAA").commit()
            // Vendors 7 and 8 are checked against the stored string alone.
            assertEquals(true, ConsentUtils.hasTcConsent(7))
            assertEquals(false, ConsentUtils.hasTcConsent(8))
        } finally {
            preferences.edit().clear().commit()
        }
    }

    @Test
    fun aWaterfallWithATtlIsReusedByTheNextLoadOfThePlacement() {
        // "rew-cache" answers a waterfall without fill and a ttl of a minute.
        repeat(2) {
            val result = drive {
                // Calls the loader directly, bypassing the public API's listeners and retries.
                XMediatorComponents.adLoader.load("rew-cache", AdType.REWARDED, CustomProperties())
            }
            // Both loads fail, because the one instance does not fill.
            assertTrue(result is Either.Error)
        }
        // One request in all: the second load used the waterfall cached under the 60-second
        // ttl_sec.
        assertEquals(1, requests.count { it.placement == "rew-cache" })
    }

    @Test
    fun aPacedPlacementsNextWaterfallIsAnsweredLocallyAfterTheInitAnswersSleep() {
        // The first answer carries an x3m-pacing header of 60000, so the placement is paced from
        // then on.
        drive { XMediatorComponents.adLoader.load("itt-paced", AdType.INTERSTITIAL, CustomProperties()) }
        val start = System.currentTimeMillis()
        // The second load is answered locally and sends no request.
        val paced = drive { XMediatorComponents.adLoader.load("itt-paced", AdType.INTERSTITIAL, CustomProperties()) }
        assertTrue(paced is Either.Error)
        // The init answer's sleep_duration (300 ms, not the 10 s default) is waited before the local answer.
        assertTrue(System.currentTimeMillis() - start in 300 until 5_000)
        // One request in all shows that the paced load never reached the backend.
        assertEquals(1, requests.count { it.placement == "itt-paced" })
    }

    @Test
    fun aFailedInterstitialLoadIsRetriedAfterTheBackoffDelay() {
        // The retry uses a timer that depends on the app's visibility, so the app is put in the
        // foreground first.
        inForeground()
        XMediatorAds.interstitial.load("itt-retry")
        // The host's clock moves on a second per poll, so the retry's delay (5 s) passes.
        awaitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            XMediatorAds.interstitial.isReady("itt-retry")
        }
        // answer counts the request it is recording, so the first gets the no-fill waterfall
        // (count 1) and the second gets fake-1 (count 2).
        assertEquals(2, requests.count { it.placement == "itt-retry" })
    }

    @Test
    fun aRetryWhoseActionSchedulesTheNextRetryFiresAgain() {
        inForeground()
        // The same kind of timer the autoload retry uses, tested on its own.
        val timer = AppVisibilityAwareTimer(name = "autoload-retry", tag = "test")
        var fired = 0
        // Each firing increments fired before the check, so it fires at 1 s (1), at 2 s (2) and at
        // 3 s (3), and then stops rescheduling.
        fun retry() { if (++fired < 3) timer.schedule(1_000, ::retry) }
        timer.schedule(1_000, ::retry)
        // Five seconds of looper time covers all three one-second delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Exactly 3 shows that a retry scheduled from inside a retry's action fires as well.
        assertEquals(3, fired)
    }

    @Test
    fun aBannerReloadsAfterItsAutoRefreshIntervalOnlyOnceItIsOnScreen() {
        XMediatorAds.banner.create("ban-refresh", Banner.Size.Phone)
        awaitUntil { XMediatorAds.banner.isReady("ban-refresh") }
        fun loads() = requests.count { it.placement == "ban-refresh" }
        // Off screen the interval (20 s) passes without a reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        // Still only the first request, from create.
        assertEquals(1, loads())
        // Putting the banner's view on screen lets the refresh run.
        activity.setContentView(XMediatorAds.banner.getView("ban-refresh"))
        // Each poll advances the looper clock by one second, until the 20-second auto_refresh
        // passes and the second request is recorded.
        awaitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            loads() == 2
        }
    }

    @Test
    fun anAppEventReachesTheStartedNetworksThatTrackEvents() {
        XMediatorAds.eventTracker.track(AppEvent.custom("level_up"))
        // The assertion does not wait, so the event has reached the network by the time track
        // returns.
        assertTrue(FakeNetwork.trackedEvents.any { it.name == "level_up" })
    }

    @Test
    fun theMmpTheBackendNamesGetsTheAllowedAppEventsAndItsAttributionJoinsTheUserProperties() {
        // The MMP starts asynchronously after init. Its attribution map ends up in the custom
        // properties.
        awaitUntil { XMediatorAds.getUserProperties().customProperties.getString("campaign") == "summer" }
        XMediatorAds.eventTracker.track(AppEvent.custom("not_allowed"))
        XMediatorAds.eventTracker.track(AppEvent.custom("mmp_level"))
        // The init answer's allowed_events lists only "mmp_level", so "not_allowed" is dropped
        // before reaching the service.
        assertEquals(listOf("mmp_level"), FakeMmpService.events)
    }

    @Test
    fun aCappingRuleBlocksTheShowOnceItsImpressionsAreReached() {
        val events = Recorder()
        XMediatorAds.interstitial.addListener(events)
        XMediatorAds.interstitial.load("itt-cap")
        awaitUntil { XMediatorAds.interstitial.isReady("itt-cap") }
        XMediatorAds.interstitial.show("itt-cap", activity, "capped_space")
        awaitUntil { events.impressions.isNotEmpty() }
        FakeNetwork.dismissAll()
        // Waits for the replacement to load, so that the second show can fail only on capping.
        awaitUntil { XMediatorAds.interstitial.isReady("itt-cap") }
        // The "one-per-space" rule allows 1 impression per 3600 s in "capped_space". Other spaces
        // fall under no rule.
        assertTrue(XMediatorAds.interstitial.isCapped("capped_space"))
        assertFalse(XMediatorAds.interstitial.isCapped("other_space"))
        XMediatorAds.interstitial.show("itt-cap", activity, "capped_space")
        awaitUntil { events.log.any { it.startsWith("failed:itt-cap") } }
        // The failure is the last callback logged, and its message names the cap.
        assertTrue(events.log.last().contains("Capped"))
        XMediatorAds.interstitial.removeListener(events)
    }

    @Test
    fun aCappingRuleCountsTheImpressionsStoredInTheDatabase() {
        // No stored impression matches the "stored" rule yet.
        assertFalse(XMediatorAds.interstitial.isCapped("stored_space"))
        // An impression kept from an earlier start, in the impressions table only.
        val earlier = ImpressionData2("stored-imp", "earlier-session", System.currentTimeMillis() - 60_000, "itt-old", AdType.INTERSTITIAL, 1f, "stored_space", null)
        drive { XMediatorComponents.impressionStore.save(earlier) }
        // The cap is reached from the stored table alone, with no show in this process.
        assertTrue(XMediatorAds.interstitial.isCapped("stored_space"))
        // The "stored" rule applies to interstitials only, so a rewarded ad in the same space is
        // not capped.
        assertFalse(XMediatorAds.rewarded.isCapped("stored_space"))
    }

    @Test
    fun trackedEventsAreSentToTheBackendInABatch() {
        XMediatorAds.eventTracker.track(AdOpportunityEvent.interstitial("shop"))
        // flush sends the pending batch and reports success.
        assertTrue(runBlocking { XMediatorComponents.eventsRepository.flush() })
        val batch = requests.last { it.path == "/xmediator/events" }.body.getJSONArray("events")
        // The last matching event is taken, since batches from earlier tests can also carry ad
        // opportunities.
        val opportunity = (0 until batch.length()).map { batch.getJSONObject(it) }.last { it.getString("type") == "ad_opportunity" }
        assertEquals("interstitial", opportunity.getString("ad_type"))
        assertEquals("shop", opportunity.getString("ad_space"))
    }

    @Test
    fun theBackendsSamplingLeavesOutTheEventsItDoesNotListForAFormat() {
        // The init answer's sampling lists no ad opportunity for rewarded ads, and nothing for app-open ones.
        XMediatorAds.eventTracker.track(AdOpportunityEvent.rewarded("sampled-out"))
        XMediatorAds.eventTracker.track(AdOpportunityEvent.appOpen("not-sampled"))
        assertTrue(runBlocking { XMediatorComponents.eventsRepository.flush() })
        // Collects the ad space of every event sent so far, across all batches.
        val sent = sentEvents().map { it.optString("ad_space") }
        assertTrue("not-sampled" in sent)
        // The sampling's "rew" list has no ad opportunity, so the rewarded one is dropped.
        // App-open ads have no list, so nothing is filtered for them.
        assertFalse("sampled-out" in sent)
    }

    @Test
    fun anEventTheBackendsBatchConfigNamesAsATriggerIsSentAtOnce() {
        // The init answer's batch config sends an earned reward at once; other events wait for ten
        // more or for ten minutes.
        assertTrue(runBlocking { XMediatorComponents.eventsRepository.flush() })
        XMediatorAds.rewarded.load("rew-trigger")
        awaitUntil { XMediatorAds.rewarded.isReady("rew-trigger") }
        XMediatorAds.rewarded.show("rew-trigger", activity)
        // There is no flush here: the event must arrive through the immediate send that the
        // trigger causes.
        awaitUntil {
            sentEvents().any { it.optString("type") == "earned_reward" && it.optString("placement_id") == "rew-trigger" }
        }
    }

    @Test
    fun aLoadedAdTheAdQualityServiceBlocksIsSentAsAPluginEvent() {
        // The ad-quality service starts asynchronously, and the blocked ad is reported under its
        // name.
        awaitUntil { AdQualityServiceProvider.name == "fake-quality" }
        XMediatorAds.interstitial.load("itt-blocked")
        awaitUntil { XMediatorAds.interstitial.isReady("itt-blocked") }
        FakeNetwork.expireLast(AdapterExpirationInfo(ExpirationReason.BlockedByAdQuality("malware")))
        // An ad that expires for another reason is not reported. (It expires second: the replacement
        // load an expiry starts may finish after the next load and be the last one loaded.)
        XMediatorAds.interstitial.load("itt-expired")
        awaitUntil { XMediatorAds.interstitial.isReady("itt-expired") }
        FakeNetwork.expireLast(AdapterExpirationInfo(ExpirationReason.Time))
        // Sends what is pending, so the plugin event, if any, is in the recorded batches.
        assertTrue(runBlocking { XMediatorComponents.eventsRepository.flush() })
        // single also fails if the time-based expiry was reported as a plugin event.
        val blocked = sentEvents().single { it.optString("type") == "plugin" }
        assertEquals("itt-blocked", blocked.getString("placement_id"))
        assertEquals("fake-quality", blocked.getString("plugin"))
        assertEquals("malware", blocked.getString("reason"))
    }

    @Test
    fun aCrashInANetworksCodeIsStoredAndSentWithTheNextReports() {
        // The only stack frame is in a network's class, which matches the test's name.
        val crash = RuntimeException("boom").apply {
            stackTrace = arrayOf(StackTraceElement("com.applovin.sdk.AppLovinSdk", "load", "AppLovinSdk.java", 10))
        }
        // Reports left by earlier tests go first.
        runBlocking { XMediatorComponents.sendErrorReports() }
        val tracker: CrashTracker = XMediatorComponents.crashTracker
        val previous = tracker.previousHandler
        // With no earlier handler, the exception stops at the tracker once it is stored. previous
        // is put back right after.
        tracker.previousHandler = null
        tracker.uncaughtException(Thread.currentThread(), crash)
        tracker.previousHandler = previous
        // Exactly one item shows that the earlier reports were cleared by the first send.
        assertEquals(1, XMediatorComponents.errorStorage.items.size)
        runBlocking { XMediatorComponents.sendErrorReports() }
        // A successful send removes the stored reports.
        assertTrue(XMediatorComponents.errorStorage.items.isEmpty())
        // The crash is the first event in the last batch sent.
        val sent = requests.last { it.path == "/xmediator/events" }.body.getJSONArray("events").getJSONObject(0)
        assertEquals("crash", sent.getString("type"))
        assertTrue(sent.getString("report").contains("boom"))
    }

    @Test
    fun aNativeCrashThePlatformRecordedIsSentOnceWithTheDeviceAndTheCrashReports() {
        val app = XMediatorComponents.requireApplication()
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Records a native crash for this process's package in the shadow ActivityManager's exit
        // history.
        shadowOf(activityManager).addApplicationExitInfo(
            ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder().setProcessName(app.packageName)
                .setReason(ApplicationExitInfo.REASON_CRASH_NATIVE).setTimestamp(1_700_000_123_456).setDescription("SIGSEGV in libgame.so").build(),
        )
        fun sentNative() = requests.filter { it.path == "/xmediator/events" }
            .flatMap { request -> request.body.getJSONArray("events").let { events -> (0 until events.length()).map { events.getJSONObject(it) } } }
            .filter { it.optString("report").contains("SIGSEGV in libgame.so") }
        runBlocking { XMediatorComponents.sendErrorReports() }
        val report = JSONObject(sentNative().single().getString("report"))
        assertEquals("native", report.getString("component"))
        // The exit time is given in milliseconds and the report uses seconds: 1_700_000_123_456 ms
        // becomes 1_700_000_123.
        assertEquals(1_700_000_123L, report.getLong("timestamp"))
        assertEquals("android", report.getJSONObject("device").getString("os"))
        // Once sent, it is not sent again.
        runBlocking { XMediatorComponents.sendErrorReports() }
        assertEquals(1, sentNative().size)
    }

    @Test
    fun anAnrWhileTheMainThreadRunsSdkCodeIsStoredAndSentWithTheCrashReports() {
        // The tracker polls while the app is in the foreground.
        inForeground()
        fun sentAnr() = requests.filter { it.path == "/xmediator/events" }
            .flatMap { request -> request.body.getJSONArray("events").let { events -> (0 until events.length()).map { events.getJSONObject(it) } } }
            .firstOrNull { it.optString("type") == "anr" }
        // The shadow's getProcessesInErrorState returns this list, with one not-responding entry
        // for this process's uid.
        ShadowAnrActivityManager.errors = listOf(
            ActivityManager.ProcessErrorStateInfo().apply {
                condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                uid = Process.myUid()
                shortMsg = "Input dispatching timed out"
            },
        )
        // The main thread waits here, in the SDK's package, while the tracker polls. The report
        // may go out at once with the reports the start sends.
        try {
            // Either state ends the wait, since a send may already have taken the report out of
            // storage.
            awaitUntil { XMediatorComponents.errorStorage.items.any { it.type == "anr" } || sentAnr() != null }
        } finally {
            // Cleared in finally, so that later polls see no error.
            ShadowAnrActivityManager.errors = null
        }
        runBlocking { XMediatorComponents.sendErrorReports() }
        // After the send, no ANR report is left stored.
        assertTrue(XMediatorComponents.errorStorage.items.none { it.type == "anr" })
        val report = sentAnr()!!.getString("report")
        assertTrue(report.contains("Input dispatching timed out"))
        // The main thread was inside this class's awaitUntil when sampled, so its trace names the
        // test class.
        assertTrue(report.contains("XMediatorAdsTest"))
    }

    @Test
    fun theConnectivityCallbackKeepsTheConnectionTypeTheSdkReports() {
        val device = requests.first { it.path == "/xmediator/init" }.body.getJSONObject("device")
        // The key is present in the request whatever the network state at the start.
        assertTrue(device.has("connection_type"))
        // Robolectric drops registered callbacks after each test: the connectivity store registers
        // again as the SDK's start registers it, in case an earlier test started the SDK.
        ProviderRegistry.providers.first { it is DelegatingStore }.init(activity.application)
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Makes Wi-Fi the active, connected network.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        // Downstream and upstream bandwidth in kbps, as the callback reports them.
        val capabilities = NetworkCapabilities.Builder().setLinkDownstreamBandwidthKbps(5000).setLinkUpstreamBandwidthKbps(1000).build()
        // Delivers the change to every registered callback, which includes the connectivity store
        // registered above.
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), capabilities) }
        // collectFrom gathers properties from the providers of the given classes only.
        assertEquals(
            mapOf<String, Any?>("connection_type" to "wifi", "downstream" to 5000, "upstream" to 1000),
            ProviderRegistry.collectFrom(listOf(DelegatingStore::class), MemoryLevel.UNSET),
        )
    }

    @Test
    fun theInitRequestCarriesTheDevicesHardwareAndItsCarrierUnlessTheCarrierToggleIsOff() {
        val device = requests.first { it.path == "/xmediator/init" }.body.getJSONObject("device")
        assertEquals(android.os.Build.MODEL, device.getString("hardware_model"))
        assertTrue(device.has("carrier"))
        val telephony = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Sets the operator name the shadow TelephonyManager reports.
        shadowOf(telephony).setNetworkOperatorName("Elvi Mobile")
        val carrier = ProviderRegistry.providers.first { it is CarrierInfoProvider }
        // Re-reads the telephony state, so that the new operator name is picked up.
        carrier.init(activity.application)
        assertEquals("Elvi Mobile", carrier.collectProperties(MemoryLevel.UNSET)["carrier"])
        XMediatorToggles.setInternalToggles(setOf("carrier_info_disabled"))
        try {
            // With the toggle on, the carrier key is kept but holds an empty string.
            assertEquals("", carrier.collectProperties(MemoryLevel.UNSET)["carrier"])
        } finally {
            XMediatorToggles.setInternalToggles(emptySet())
        }
    }

    @Test
    fun theAdQualityServiceTheBackendNamesIsStartedForTheNetworksAdapters() {
        // The SDK replaces its provider's service asynchronously, after it starts the class named
        // in the init answer.
        awaitUntil { AdQualityServiceProvider.service is FakeAdQualityService }
        val started = FakeAdQualityService.started!!
        // The name and the "key" param come from the init answer's ad_quality entry.
        assertEquals("fake-quality", started.name)
        assertEquals("k-1", started.params["key"])
        assertEquals(2000L, started.initTimeout.inWholeMilliseconds)
    }

    @Test
    fun anAnswerWithoutTheHostsHeaderMakesTheSdkPingItsHost() {
        // The init answer carries no x3m-hosts list, so the SDK checks that its host is alive.
        awaitUntil { requests.any { it.path == "/xmediator/ping" } }
    }

    @Test
    fun theHostListTheBackendSendsIsKeptAndItsLastHostIsTheMainOne() {
        // answer attaches the x3m-hosts header to this placement's response.
        XMediatorAds.interstitial.load("itt-hosts")
        val hosts = XMediatorComponents.hostStatusService.hostProvider
        // The header's "api-1.example,api-2.example" is stored with the https scheme added to each
        // host.
        val sent = listOf("https://api-1.example", "https://api-2.example")
        awaitUntil { hosts.hostStorage.getAll() == sent }
        assertEquals("https://api-2.example", hosts.name)
        // Requests stay on the host in use until a switch.
        assertEquals(HostSupplier.host, hosts.id)
    }

    @Test
    fun theInitRequestCarriesTheDevicesMemoryInWholeMegabytes() {
        val device = requests.first { it.path == "/xmediator/init" }.body.getJSONObject("device")
        assertTrue(device.has("memory_total") && device.has("memory_free_percentage"))
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Shifting by 20 gives megabytes in bytes: 4096 MB total, 1024 MB free and a 256 MB
        // threshold.
        shadowOf(activityManager).setMemoryInfo(
            ActivityManager.MemoryInfo().apply { totalMem = 4096L shl 20; availMem = 1024L shl 20; threshold = 256L shl 20 }
        )
        // Re-reads memory, so that the shadow's new MemoryInfo is used.
        XMediatorComponents.memoryInfoProvider.init(activity.application)
        // The values are in whole megabytes, and the free percentage is 1024 / 4096 = 25.
        assertEquals(
            mapOf<String, Any>("memory_total" to 4096L, "memory_free" to 1024L, "memory_free_percentage" to 25, "memory_threshold" to 256L),
            XMediatorComponents.memoryInfoProvider.collectProperties(MemoryLevel.UNSET),
        )
    }

    @Test
    fun theInitRequestCarriesTheWebViewPackageTheDeviceHas() {
        val device = requests.first { it.path == "/xmediator/init" }.body.getJSONObject("device")
        assertTrue(device.has("web_view_package_name"))
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview"; versionName = "120.0" })
        // Re-reads the WebView package set on the shadow.
        XMediatorComponents.webViewInfoProvider.init(activity.application)
        assertEquals(
            mapOf("web_view_package_name" to "com.google.android.webview", "web_view_package_version" to "120.0"),
            XMediatorComponents.webViewInfoProvider.collectProperties(MemoryLevel.UNSET),
        )
    }

    @Test
    fun theInitRequestTellsWhetherTheAppIsInTheForeground() {
        val device = requests.first { it.path == "/xmediator/init" }.body.getJSONObject("device")
        assertTrue(device.has("lifecycle_app_visibility"))
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Saved so the process state can be put back for later tests.
        val before = process.currentState
        process.currentState = Lifecycle.State.STARTED
        // STARTED, below RESUMED, is reported as background and paused.
        assertEquals(
            mapOf("lifecycle_app_visibility" to "background", "lifecycle_status" to "paused"),
            XMediatorComponents.lifecycleAttributesProvider.collectProperties(MemoryLevel.UNSET),
        )
        process.currentState = Lifecycle.State.RESUMED
        assertEquals("foreground", XMediatorComponents.lifecycleAttributesProvider.collectProperties(MemoryLevel.UNSET)["lifecycle_app_visibility"])
        // Restores the state the other tests rely on.
        process.currentState = before
    }

    /**
     * The process lifecycle follows only the activities of the first test's application (one per
     * process), so the app is put in the foreground as this test's activity is.
     */
    private fun inForeground() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
    }

    /**
     * Implements every format's listener, so that one recorder serves any format. Callbacks go to
     * thread-safe lists, so the test can read them while the SDK appends.
     */
    private class Recorder : InterstitialAds.Listener, RewardedAds.Listener, AppOpenAds.Listener, BannerAds.Listener, NativeAds.Listener {
        val log = CopyOnWriteArrayList<String>()
        val loaded = CopyOnWriteArrayList<LoadResult>()
        val impressions = CopyOnWriteArrayList<ImpressionData>()
        override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded += loadResult }
        override fun onShowed(placementId: String) { log += "showed:$placementId" }
        override fun onDismissed(placementId: String) { log += "dismissed:$placementId" }
        /**
         * The error message is kept in the line, so tests can match it.
         */
        override fun onFailedToShow(placementId: String, showError: ShowError) { log += "failed:$placementId:${showError.message}" }
        override fun onEarnedReward(placementId: String) { log += "reward:$placementId" }
        override fun onClicked(placementId: String) { log += "clicked:$placementId" }
        override fun onImpression(placementId: String, impressionData: ImpressionData) {
            log += "impression:$placementId"
            impressions += impressionData
        }
    }

    /** Robolectric's ActivityManager with a process error list a test sets. */
    @Implements(ActivityManager::class)
    class ShadowAnrActivityManager : ShadowActivityManager() {
        /**
         * Replaces ActivityManager's method, so that the tracker sees whatever list the test set,
         * or null.
         */
        @Implementation
        protected fun getProcessesInErrorState(): List<ActivityManager.ProcessErrorStateInfo>? = errors

        companion object {
            /**
             * Volatile because the test thread sets it while the tracker reads it as it polls.
             */
            @Volatile
            var errors: List<ActivityManager.ProcessErrorStateInfo>? = null
        }
    }

    /**
     * One recorded request. placement is null when the x3m-placement-id header is absent, and body
     * is an empty object when the request had none.
     */
    internal class Recorded(val path: String, val placement: String?, val body: JSONObject, val gzipped: Boolean = false)

    companion object {
        /**
         * Holds every request of the process, since the SDK starts once for all tests. Tests pick
         * theirs by path and placement.
         */
        internal val requests = CopyOnWriteArrayList<Recorded>()
        /**
         * Set once by the start callback. ensureStarted waits for it to be non-null.
         */
        private var initResult: InitResult? = null
        /**
         * Null until the first ensureStarted. Being non-null is what marks the SDK as started.
         */
        private var server: MockWebServer? = null

        /**
         * One waterfall instance as JSON. fill decides the "fill" param, which FakeNetwork's fill
         * reads to decide between loading and failing.
         */
        private fun instance(name: String, classname: String, ecpm: Double, fill: Boolean = true) =
            """{"id":"$name","name":"$name","classname":"$classname","ecpm":$ecpm,"timeout":2000,"params":{"fill":"${if (fill) "yes" else "no"}"}}"""

        private fun answer(request: RecordedRequest): MockResponse {
            val gzipped = request.getHeader("Content-Encoding") == "gzip"
            val body = request.bodyText()
            val placement = request.getHeader("x3m-placement-id")
            // Recorded before the answer is chosen, so the "itt-retry" branch's count includes the
            // current request.
            requests += Recorded(request.path.orEmpty(), placement, if (body.isBlank()) JSONObject() else JSONObject(body), gzipped)
            // The fakes are named by class name, which is how the SDK loads networks.
            val fake = FakeNetwork::class.java.name
            val json = when (request.path) {
                "/xmediator/init" -> """{"session_id":"session-1","init_timeout":2000,"auction_timeout":2000,"sleep_duration":300,
                    "partners":[{"id":"1","name":"fake","classname":"$fake","params":{},"early_init":false,"mode":"client_bidding",
                                 "bid_config":{"interstitial":[{"bid_id":"slot-9","ad_type":"interstitial"}]}},
                                {"id":"2","name":"absent","classname":"com.example.AbsentNetwork","params":{},"early_init":false,"mode":"mediation"}],
                    "ad_quality":{"id":"aq","name":"fake-quality","classname":"${FakeAdQualityService::class.java.name}","params":{"key":"k-1"},"early_init":false,"mode":"mediation"},
                    "mmp":{"id":"mmp","name":"fake-mmp","classname":"${FakeMmpService::class.java.name}","params":{"allowed_events":["mmp_level"]},"early_init":false,"mode":"mediation"},
                    "toggles":["tpi_initializer","tpi_mmp_service","tpi_mmp_track_attribution"],
                    "capping":[{"id":"one-per-space","ad_spaces":["capped_space"],"max_impressions":1,"window_sec":3600},{"id":"stored","ad_types":["interstitial"],"ad_spaces":["stored_space"],"max_impressions":1,"window_sec":3600}],
                    "viewability":{"default.banner":{"min_view_time":300,"interval":100}},
                    "mappings":{"fake":{"name":"Fake Network","networks":{"fake-1":"Fake One"}}},
                    "events_config":{"sampling":{"rew":["loaded","impression","earned_reward","dismissed"]},
                                     "batch":{"triggers":["earned_reward"],"max_size":10,"max_idle_ms":600000}}}"""
                "/xmediator/waterfall" -> when (placement) {
                    "rew-cache" -> """{"waterfall_id":"wf-cache","ttl_sec":60,"instances":[${instance("no-fill", fake, 3.0, fill = false)}]}"""
                    // No fill the first time only.
                    "itt-retry" -> if (requests.count { it.placement == placement } == 1) """{"waterfall_id":"wf-retry-1","instances":[${instance("no-fill", fake, 3.0, fill = false)}]}"""
                        else """{"waterfall_id":"wf-retry-2","instances":[${instance("fake-1", fake, 1.5)}]}"""
                    "ban-early" -> """{"waterfall_id":"wf-ban-early","instances":[{"id":"fake-1","name":"fake-1","classname":"$fake","ecpm":1.5,"timeout":2000,"params":{"fill":"yes","click_on_load":"yes"}}]}"""
                    "ban-refresh" -> """{"waterfall_id":"wf-ban-refresh","auto_refresh":20,"instances":[${instance("fake-1", fake, 1.5)}]}"""
                    else -> """{"waterfall_id":"wf-$placement","instances":[${instance("no-fill", fake, 3.0, fill = false)},${instance("fake-1", fake, 1.5)}]}"""
                }
                "/xmediator/ping" -> """{"x3m-response":"pong"}"""
                // A purchase's amount in USD; tx-1's currency is taken as not valid (a 400).
                "/xmediator/purchase" -> if (body.contains("\"tx-1\"")) return MockResponse().setResponseCode(400) else """{"usd":5.42}"""
                else -> "{}"
            }
            // Every answer except the 400 for a purchase gets a JSON body and content type.
            val response = MockResponse().setBody(json).setHeader("Content-Type", "application/json")
            // The backend's host list, as its answers carry it.
            if (placement == "itt-hosts") response.setHeader("x3m-hosts", "api-1.example,api-2.example")
            // A placement the backend paces for a minute.
            if (placement == "itt-paced") response.setHeader("x3m-pacing", "60000").setHeader("x3m-placement-id", placement)
            return response
        }

        /**
         * Kept in the companion, so that the provider is set up only once per process.
         */
        private var processLifecycle = false

        /** The manifest's startup provider, as Android creates it before any activity: it starts the process lifecycle. */
        private fun startProcessLifecycle() {
            if (processLifecycle) return
            processLifecycle = true
            // The authority the manifest gives the startup provider.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.elbeno.elvizo.androidx-startup")
        }

        internal fun ensureStarted(activity: Activity) {
            // The SDK's host as these tests' backend, in case an earlier test pointed it elsewhere.
            server?.let { HostSupplier.host = it.url("/").toString() }
            // The server and the SDK start are created only once per process.
            if (server != null) return
            server = MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest) = answer(request)
                }
                // The server listens from here on, and its dispatcher answers every request
                // through answer.
                start()
            }
            // Points the SDK's host at the local server before startWith makes its first request.
            HostSupplier.host = server!!.url("/").toString()
            // As the app starts it: with CMP automation (the UMP provider comes with the google_ads adapter).
            val settings = InitSettings(consentInformation = ConsentInformation(isCMPAutomationEnabled = true))
            // The key is the app_key the init request carries.
            XMediatorAds.startWith(activity, "elvizo-x3m-key", settings) { initResult = it }
            // Later tests read initResult without waiting, so the first setUp waits for the
            // callback.
            awaitUntil { initResult != null }
        }

        /**
         * The app's default preferences, where its CMP keeps the IAB values, as the SDK listens to them:
         * one instance in a process, but Robolectric gives each test a new one while the SDK starts once.
         */
        fun cmpPreferences(): SharedPreferences = XMediatorComponents.consentPreferencesReader.preferences.value

        /** The events of every batch the SDK sent. */
        private fun sentEvents() = requests.filter { it.path == "/xmediator/events" }
            .flatMap { request -> request.body.getJSONArray("events").let { events -> (0 until events.length()).map { events.getJSONObject(it) } } }

        /** Runs block off the main thread while the main looper keeps running. */
        fun <T> drive(block: suspend () -> T): T {
            // The block runs on an IO thread. Blocking the main thread instead would stop the
            // main-looper work the block waits for.
            val result = GlobalScope.async(Dispatchers.IO) { block() }
            // Keeps idling the main looper while polling for completion.
            awaitUntil { result.isCompleted }
            // getCompleted rethrows the block's exception if it failed.
            return result.getCompleted()
        }

        /**
         * Same loop as the top-level helper, with a 15 s default. shadowOf(...).idle() runs every
         * task due on the main looper, and a timeout throws IllegalStateException("timed out").
         */
        fun awaitUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

/** The request's body as text; the SDK's client sends it gzipped. */
internal fun RecordedRequest.bodyText(): String =
    if (getHeader("Content-Encoding") == "gzip") GzipSource(body).buffer().readUtf8() else body.readUtf8()
