/*
 * Drives the debugging suite's Loomit screens under Robolectric: the menu's navigation, app info,
 * the integration report, forcing A/B groups, ad quality, test mode, privacy and CMP vendors, and
 * the event viewer with its detail. Before each test the SDK is started on a fresh activity with
 * scope "mm". Screens that need it are opened through loomit(), which adds the isLoomit extra.
 * Screens fill in asynchronously, so checks wait with awaitUntil instead of asserting at once.
 * Some state outlives a test: forced groups, the restart banner, test mode, the ad-quality service
 * and the process lifecycle. Tests that change it set it back in finally blocks or overwrite it
 * first.
 */
package com.weldedor.android.xmediator.core.debuggingsuite

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.EmptyAdQualityService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.SuiteTestSupport.awaitUntil
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventInstanceUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure.HybridABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.view.AdQualityActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerStateStore
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.TestModeConfigActivity
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view.CMPVendorsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.abTestService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.eventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.testDeviceSettingsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.timeProvider
import com.weldedor.android.xmediator.core.internal.Instance
import com.weldedor.android.xmediator.core.internal.InternalInstanceInformation
import com.weldedor.android.xmediator.core.internal.Mapping
import com.weldedor.android.xmediator.core.internal.MediationKey
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import java.io.File
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The Loomit screens of the suite, in the default scope, on the answers of the local backend. */
@RunWith(RobolectricTestRunner::class)
class LoomitScreensTest {

    /**
     * The application context is used for intents, preferences and the files directory.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // The SDK runs in every test, and state from earlier starts in the same process can
        // remain, which the app-info test relies on.
        SuiteTestSupport.startSdk(Robolectric.buildActivity(Activity::class.java).setup().get(), scope = "mm")
    }

    @Test
    fun theMenuOpensEachOfItsScreens() {
        val menu = Robolectric.buildActivity(LoomitDebuggingSuiteActivity::class.java).setup().get()
        mapOf(
            R.id.buttonAppInfo to AppInfoActivity::class.java,
            R.id.buttonIntegrationReport to IntegrationReportActivity::class.java,
            R.id.buttonABTesting to ABTestActivity::class.java,
            R.id.buttonEventViewer to EventViewerActivity::class.java,
            R.id.buttonPrivacySettings to PrivacySettingsActivity::class.java,
            R.id.buttonAdQuality to AdQualityActivity::class.java,
            R.id.buttonTestModeConfig to TestModeConfigActivity::class.java,
        ).forEach { (button, screen) ->
            menu.findViewById<View>(button).performClick()
            // nextStartedActivity takes the intent off Robolectric's queue, so each click's check
            // sees only the activity that click started.
            assertEquals(screen.name, shadowOf(menu).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun appInfoShowsTheAppTheSdkStartedWith() {
        // The first app details the suite was given are kept for the process.
        val details = runBlocking { XMediatorComponents.debuggingSuiteRepository.appDetails.first()!! }
        // App info is opened with the isLoomit extra, like the other screens opened through
        // loomit().
        val screen = Robolectric.buildActivity(AppInfoActivity::class.java, loomit(AppInfoActivity::class.java)).setup().get()
        // Fields are filled asynchronously, so the test waits for the app key before it checks the
        // other fields.
        awaitUntil { screen.text(R.id.app_key) == details.appKey }
        assertEquals(app.packageName, screen.text(R.id.bundle_id))
        // All three developer flags are expected to be off, since test mode is set back to false
        // after the test that turns it on.
        assertEquals("Test Mode: false | Verbose: false | Test Device: false", screen.text(R.id.debug_settings))
        // The install's own id is made once and kept.
        assertEquals(36, screen.text(R.id.xifa_id).length)
    }

    @Test
    fun theIntegrationReportShowsEachMediatorWithItsNetworks() {
        SuiteTestSupport.initSuite()
        val screen = Robolectric.buildActivity(IntegrationReportActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Two entries are expected in the report's list.
        awaitUntil { list.adapter!!.itemCount == 2 }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.mainContent).visibility)
        assertEquals(1, screen.findViewById<LinearLayout>(R.id.tabContainer).childCount)
        assertEquals("1.161.0", screen.text(R.id.tvMediationSdkVersion))
        // Meta's adapter package is in the app and Unity's is not.
        list.measure(0, 0)
        // Without a measure and layout pass, RecyclerView creates no child views, so childCount
        // would be 0 and the lookups below would fail.
        list.layout(0, 0, 1000, 1000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // single() fails unless exactly one laid-out row has that network name.
        val meta = rows.single { it.findViewById<TextView>(R.id.tvNetworkName).text == "Meta" }
        val unity = rows.single { it.findViewById<TextView>(R.id.tvNetworkName).text == "Unity" }
        // Meta's row hides the missing-adapter notice and Unity's row shows it.
        assertEquals(View.GONE, meta.findViewById<View>(R.id.tvMissingAdapter).visibility)
        assertEquals(View.VISIBLE, unity.findViewById<View>(R.id.tvMissingAdapter).visibility)
    }

    @Test
    fun aGroupForcedOnTheABTestScreenIsKeptForTheDevice() {
        SuiteTestSupport.initSuite()
        // The forced group and the restart banner state persist beyond this test, so the finally
        // block removes both.
        try {
            val screen = Robolectric.buildActivity(ABTestActivity::class.java).setup().get()
            val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
            // The list is expected to hold one A/B test.
            awaitUntil { list.adapter!!.itemCount == 1 }
            list.measure(0, 0)
            list.layout(0, 0, 1000, 1000)
            val groups = list.getChildAt(0).findViewById<ViewGroup>(R.id.groups)
            // The single test must show two groups.
            assertEquals(2, groups.childCount)

            // Clicking the second group opens a confirmation dialog, and its positive button
            // applies the choice. The result is expected as test "7" forced to group "b".
            groups.getChildAt(1).performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The service stores forced groups with String keys, so the expected map is keyed by
            // "7" even though the test id is the Int 7.
            awaitUntil { runBlocking { XMediatorComponents.abTestService.getForcedGroups() } == mapOf("7" to "b") }
            // The menu asks for a restart to apply it.
            val menu = Robolectric.buildActivity(LoomitDebuggingSuiteActivity::class.java).setup().get()
            // The menu shows the selected-group container only once a group is forced.
            awaitUntil { menu.findViewById<View>(R.id.containerSelectedPartner).visibility == View.VISIBLE }
            // The forced group "b" is shown on the menu as "B".
            assertEquals("B", menu.text(R.id.forcedGroup))
        } finally {
            // unforceGroup takes the Int id, while getForcedGroups reports the same test under the
            // String key "7".
            runBlocking { XMediatorComponents.abTestService.unforceGroup(7) }
            RestartBannerStateStore.clear()
        }
    }

    @Test
    fun aGroupForcedAndThenResetAddsNoDebuggingToTheAdRequests() {
        runBlocking {
            // The group is forced and then reset right away, with no screen involved.
            XMediatorComponents.abTestService.forceGroup(7, "b")
            XMediatorComponents.abTestService.unforceGroup(7)
        }
        // After the reset, nothing from the forced group may remain in the debugging data.
        assertNull(XMediatorComponents.abTestService.getDebugging())
    }

    @Test
    fun groupsForcedOnTwoTestsAndTheirDefaultGroupsAreAllKept() {
        // This repository uses its own preferences file in filesDir, separate from the service the
        // SDK uses.
        val repository = HybridABTestRepository(PreferenceDataStoreFactory.create { File(app.filesDir, "ab.preferences_pb") })
        runBlocking {
            // The third ABTest argument is each test's default group: "a" for test 7 and "b" for
            // test 8.
            repository.save(listOf(ABTest(7, "Seven", "a", emptyList()), ABTest(8, "Eight", "b", emptyList())))
            repository.saveForceGroup(7, "b")
            repository.saveForceGroup(8, "a")
        }
        // Forcing test 8 must not replace test 7's forced group. Both are kept, keyed by the test
        // id as a String.
        assertEquals(mapOf("7" to "b", "8" to "a"), repository.getForcedGroups())
        // The default groups must stay as saved, whatever groups were forced afterwards.
        assertEquals(mapOf("7" to "a", "8" to "b"), repository.getDefaultGroups())
    }

    @Test
    fun adQualityIsShownDisabledWhileNoAdQualityServiceIsInstalled() {
        // An SDK start with an ad-quality service may have installed one.
        AdQualityServiceProvider.service = EmptyAdQualityService()
        // The empty service is installed before the screen is built, so the screen reads it when
        // it opens.
        val screen = Robolectric.buildActivity(AdQualityActivity::class.java, loomit(AdQualityActivity::class.java)).setup().get()
        // The disabled container is shown asynchronously, so the test waits for it before checking
        // the enabled one.
        awaitUntil { screen.findViewById<View>(R.id.adQualityDisabledContainer).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.adQualityEnabledContainer).visibility)
    }

    @Test
    fun testModeTurnedOnIsStoredWhenTheScreenIsLeft() {
        try {
            // The controller is kept so the test can pause the screen later.
            val controller = Robolectric.buildActivity(TestModeConfigActivity::class.java).setup()
            controller.get().findViewById<View>(R.id.switchTestMode).performClick()
            // The restart notice appears as soon as the switch is toggled, before anything is
            // stored.
            assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.textRestartRequired).visibility)
            // The setting is written only when the screen is left, so the assertion comes after
            // pause.
            controller.pause()
            assertTrue(DeveloperSettingsHelper.testModeEnabled)
        } finally {
            // Test mode is a process-wide setting, so it is turned off again, which app info's
            // "Test Mode: false" also depends on.
            DeveloperSettingsHelper.testModeEnabled = false
            DeveloperSettingsHelper.clearTestLoadParams()
        }
    }

    @Test
    fun privacyShowsTheCmpStringsAndTheVendorsListTheirConsent() {
        // These are the IAB TCF and US Privacy keys that CMPs write to the default
        // SharedPreferences. commit() writes them synchronously, before the suite is initialised.
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_TCString", "CO-tc-string")
            .putString("IABTCF_VendorConsents", "001")
            .putString("IABTCF_AddtlConsent", "1~1.35")
            .putString("IABUSPrivacy_String", "1YNN")
            .commit()
        // The suite is initialised only after the consent keys are in place.
        SuiteTestSupport.initSuite()

        val privacy = Robolectric.buildActivity(PrivacySettingsActivity::class.java, loomit(PrivacySettingsActivity::class.java)).setup().get()
        // The TC string appears asynchronously, so the test waits for it before checking the other
        // fields.
        awaitUntil { privacy.text(R.id.x3m_tcstring) == "CO-tc-string" }
        // The integer gdprApplies value is shown as the text "1".
        assertEquals("1", privacy.text(R.id.x3m_gdpr_applies))
        assertEquals("1YNN", privacy.text(R.id.x3m_us_privacy))
        // Unity's additional consent vendor (89) is not in the AC string.
        awaitUntil { privacy.findViewById<View>(R.id.notGrantedVendors).visibility == View.VISIBLE }
        // The vendors button must start CMPVendorsActivity. The test keeps that intent so it can
        // build the screen from it.
        privacy.findViewById<View>(R.id.vendorsListButton).performClick()
        val next = shadowOf(privacy).nextStartedActivity
        assertEquals(CMPVendorsActivity::class.java.name, next.component?.className)

        // The vendors screen is built from the captured intent, so it gets the same extras the
        // privacy screen sent.
        val vendors = Robolectric.buildActivity(CMPVendorsActivity::class.java, next).setup().get()
        val list = vendors.findViewById<LinearLayout>(R.id.networks_consent_list)
        // Four children are expected: two section headers, each followed by one vendor row.
        awaitUntil { list.childCount == 4 }
        // Headers are plain TextViews, and vendor rows carry their name in a child view, so each
        // child is turned into its visible text.
        val texts = (0 until list.childCount).map { list.getChildAt(it) }
            .map { (it as? TextView)?.text ?: it.findViewById<TextView>(R.id.name).text }.map { it.toString() }
        // The not-granted section comes first with Unity, then the granted section with Meta.
        assertEquals(listOf("Additional consent not granted", "Unity", "TCF consent granted", "Meta"), texts)
    }

    @Test
    fun theEventViewerListsSavedEventsAndTheDetailSharesThem() {
        // The suite is marked as opened, and the test waits until that flag reads back as set
        // before any event is saved.
        XMediatorComponents.debuggingSuiteRepository.setDebuggingSuiteOpened()
        awaitUntil { runBlocking { XMediatorComponents.debuggingSuiteRepository.wasDebuggingSuiteOpened() } }
        SuiteTestSupport.initSuite()
        // The save action is built from the same components the SDK holds, so saved events reach
        // the repository the viewer reads.
        val save = SaveViewerEvent(
            XMediatorComponents.timeProvider,
            XMediatorComponents.eventViewerRepository,
            XMediatorComponents.testDeviceSettingsRepository,
            XMediatorComponents.debuggingSuiteRepository,
        )
        // One payload factory serves both events, so both belong to placement itt-1.
        val payload = EventPayloadFactory("itt-1", AdType.INTERSTITIAL, XMediatorComponents.lifecycleState)
        runBlocking {
            // Both events share the ad id and the lifecycle id. Only the type changes from Loading
            // to UnmatchedRequest.
            save.execute("ad-1", "lifecycle-1", ViewerEvent.Type.Loading, payload.build())
            Thread.sleep(5) // the later event has the later time, as in a real run
            save.execute("ad-1", "lifecycle-1", ViewerEvent.Type.UnmatchedRequest, payload.build())
        }

        val viewer = Robolectric.buildActivity(EventViewerActivity::class.java, loomit(EventViewerActivity::class.java)).setup().get()
        val events = viewer.findViewById<ListView>(R.id.eventsList)
        // The ads other tests of this process loaded have rows of their own.
        fun row() = (0 until events.adapter.count).map { events.adapter.getView(it, null, events) }
            .firstOrNull { it.findViewById<TextView>(R.id.placementId).text == "itt-1" }
        // row() builds each row from the adapter rather than from laid-out children, so it also
        // finds rows that would be off screen.
        awaitUntil { row() != null }
        val row = row()!!
        assertEquals("Level end", row.findViewById<TextView>(R.id.placementName).text)
        // The row shows the later event's status, which is why the two events must have different
        // times.
        assertEquals("Unmatched request", row.findViewById<TextView>(R.id.statusChip).text)
        // Clicking the row must open the detail screen for that placement.
        row.performClick()
        val next = shadowOf(viewer).nextStartedActivity
        assertEquals(EventViewerDetailActivity::class.java.name, next.component?.className)

        // The detail is built from the viewer's intent, so it opens on the placement the row
        // belongs to.
        val detail = Robolectric.buildActivity(EventViewerDetailActivity::class.java, next).setup().get()
        val rows = detail.findViewById<ListView>(R.id.eventsList)
        // The placement's header, then its two events.
        awaitUntil { rows.adapter.count == 3 }
        // Share starts a chooser intent, and the shared intent travels inside it as EXTRA_INTENT.
        shadowOf(detail).clickMenuItem(R.id.action_share)
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        awaitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val shared = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is JSON that holds the placement and the later event's type.
        assertTrue(text.contains("\"placement_id\": \"itt-1\""))
        assertTrue(text.contains("\"type\": \"UnmatchedRequest\""))
    }

    @Test
    fun theEventViewersRowsTickAgainWhenTheAppReturnsToTheForeground() {
        // Fresh ad and placement ids keep this test's row apart from rows saved by other tests in
        // the process.
        saveLoadingEvent("ad-2", "itt-2")
        whileTheAppIsShown { process ->
            val viewer = Robolectric.buildActivity(EventViewerActivity::class.java, loomit(EventViewerActivity::class.java)).setup().get()
            val events = viewer.findViewById<ListView>(R.id.eventsList)
            // A child count above zero means the ListView has laid out at least one row.
            awaitUntil { events.childCount > 0 }
            // The app leaves the foreground and comes back while the viewer is open; the list is
            // laid out after each change.
            process.moveTo(Lifecycle.State.STARTED)
            // Back in RESUMED, with the looper idled, the viewer can restart its tickers before
            // the text is overwritten.
            process.moveTo(Lifecycle.State.RESUMED)
            val date = events.getChildAt(0).findViewById<TextView>(R.id.date)
            // The text is overwritten after the resume, so only a running ticker can change it
            // back.
            date.text = "stale"
            // The shown row's ticker rewrites its relative time again.
            awaitUntil { date.text != "stale" }
        }
    }

    @Test
    fun theEventDetailsRowsAreRefreshedWhenTheAppReturnsToTheForeground() {
        saveLoadingEvent("ad-3", "itt-3")
        whileTheAppIsShown { process ->
            val intent = loomit(EventViewerDetailActivity::class.java).putExtra(EventViewerDetailActivity.EXTRA_PLACEMENT_ID, "itt-3")
            // The detail is opened directly with the placement extra instead of going through the
            // viewer.
            val detail = Robolectric.buildActivity(EventViewerDetailActivity::class.java, intent).setup().get()
            val rows = detail.findViewById<ListView>(R.id.eventsList)
            awaitUntil { rows.childCount > 0 }
            // The app leaves the foreground and comes back while the detail is open.
            process.moveTo(Lifecycle.State.STARTED)
            // Here the text is overwritten before the resume, so it must be the rebinding on
            // resume that rewrites it. In the viewer test the overwrite comes after the resume.
            val date = rows.getChildAt(0).findViewById<TextView>(R.id.date)
            date.text = "stale"
            process.moveTo(Lifecycle.State.RESUMED)
            // The shown header is bound again, so its relative time is rewritten.
            awaitUntil { date.text != "stale" }
        }
    }

    /**
     * Saves one Loading event for the given ad and placement after marking the suite as opened,
     * using the same steps as the viewer test.
     */
    private fun saveLoadingEvent(adId: String, placementId: String) {
        XMediatorComponents.debuggingSuiteRepository.setDebuggingSuiteOpened()
        awaitUntil { runBlocking { XMediatorComponents.debuggingSuiteRepository.wasDebuggingSuiteOpened() } }
        val save = SaveViewerEvent(
            XMediatorComponents.timeProvider,
            XMediatorComponents.eventViewerRepository,
            XMediatorComponents.testDeviceSettingsRepository,
            XMediatorComponents.debuggingSuiteRepository,
        )
        runBlocking {
            save.execute(adId, "lifecycle-$adId", ViewerEvent.Type.Loading, EventPayloadFactory(placementId, AdType.INTERSTITIAL, XMediatorComponents.lifecycleState).build())
        }
    }

    /** The process lifecycle does not follow this test's activities, so the app's visibility is set on it. */
    private fun whileTheAppIsShown(block: (LifecycleRegistry) -> Unit) {
        // The cast relies on the process lifecycle being a LifecycleRegistry, whose state a test
        // can set directly.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // The state is recorded so the finally block can restore it.
        val before = process.currentState
        try {
            // The app is shown as resumed before the block runs, so each test starts from the
            // foreground.
            process.moveTo(Lifecycle.State.RESUMED)
            block(process)
        } finally {
            // A lifecycle can't go back to INITIALIZED; CREATED is a process with no activity shown.
            process.currentState = maxOf(before, Lifecycle.State.CREATED)
        }
    }

    private fun LifecycleRegistry.moveTo(state: Lifecycle.State) {
        // Setting the state dispatches the lifecycle events to the registry's observers.
        currentState = state
        // Idling the main looper for 100 ms runs the work and delayed callbacks that the lifecycle
        // change posted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    @Test
    fun theEventDetailShowsAnInstancesLatency() {
        val information = InternalInstanceInformation("1", "Meta", "MetaAdapter", MediationKey.X3M, false, 1.5f, null, null, 0)
        // The failure carries a latency of 250 ms, which is the only value the assertion reads.
        val failure = Instance.Failure(information, 250.milliseconds, InstanceError.Timeout, null)
        // The latency is shown as a whole number of milliseconds followed by "ms".
        assertEquals("250ms", ViewerEventInstanceUI.from(failure, Mapping("X3M", emptyMap())).latencyText)
    }

    /**
     * The isLoomit extra is set to true on the intent that opens the screen.
     */
    private fun loomit(screen: Class<out Activity>) = Intent(app, screen).putExtra("isLoomit", true)

    /**
     * Reads a TextView's text as a String, so it can be compared with plain strings.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
}
