/*
 * Robolectric tests drive the X3M screens of the debugging suite. These screens list the partners
 * from the SDK's init answer and check each one against what the app contains. setUp hands the
 * suite a start in scope "x3m" with two partners, fb (whose SDK is present) and ab (absent). Tests
 * that need another partner call startSdk again with morePartners. Views are read after polling
 * with awaitUntil, and started screens are rebuilt from their intents. Toggle and
 * developer-setting changes are undone in finally blocks, because they last for the whole process.
 */
package com.weldedor.android.xmediator.core.debuggingsuite

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.SuiteTestSupport.awaitUntil
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.selectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The X3M screens of the suite: the partners the SDK start named, checked against the app. */
@RunWith(RobolectricTestRunner::class)
class X3MScreensTest {

    @Before
    fun setUp() {
        // Every test starts from the "x3m" init answer with only the fb and ab partners.
        SuiteTestSupport.startSdk(Robolectric.buildActivity(Activity::class.java).setup().get(), scope = "x3m")
    }

    @Test
    fun theMenuOpensEachOfItsScreensAndHidesTestingToolsWithoutAnyTool() {
        // The in-app testing button becomes visible only after the menu's asynchronous load, so
        // the clicks wait for it.
        val menu = Robolectric.buildActivity(DebuggingSuiteActivity::class.java).setup().get()
        awaitUntil { menu.findViewById<View>(R.id.buttonInAppTesting).visibility == View.VISIBLE }
        // Each click queues one started intent, and nextStartedActivity removes it, so every
        // button is paired with its own screen.
        mapOf(
            R.id.buttonAppInfo to AppInfoActivity::class.java,
            R.id.buttonIntegrationReport to IntegrationReportActivity::class.java,
            R.id.buttonInAppTesting to InAppNetworkTestingActivity::class.java,
            R.id.buttonEventViewer to EventViewerActivity::class.java,
            R.id.buttonPrivacySettings to PrivacySettingsActivity::class.java,
        ).forEach { (button, screen) ->
            menu.findViewById<View>(button).performClick()
            assertEquals(screen.name, shadowOf(menu).nextStartedActivity.component?.className)
        }
        // No partner's testing tool is in the app.
        assertEquals(View.GONE, menu.findViewById<View>(R.id.buttonTestingTools).visibility)
        // The testing-tools button stays hidden because neither fb nor ab offers a tool. The tools
        // screen built directly then has no entries.
        val tools = Robolectric.buildActivity(TestingToolsActivity::class.java).setup().get()
        assertEquals(0, tools.findViewById<LinearLayout>(R.id.toolsContainer).childCount)
    }

    @Test
    fun testingToolsListThePartnersToolAndATapOpensIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // This second start replaces setUp's answer with one that adds the lp partner. startSdk
        // first waits until any earlier suite start has left Initializing.
        SuiteTestSupport.startSdk(activity, scope = "x3m", morePartners =
            """{"id":"lp","name":"LevelPlay","classname":"com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation","params":{},"early_init":false,"mode":"mediation"}""")
        val menu = Robolectric.buildActivity(DebuggingSuiteActivity::class.java).setup().get()
        // The tools button shows once a partner with a tool is known.
        awaitUntil { menu.findViewById<View>(R.id.buttonTestingTools).visibility == View.VISIBLE }
        menu.findViewById<View>(R.id.buttonTestingTools).performClick()
        val next = shadowOf(menu).nextStartedActivity
        assertEquals(TestingToolsActivity::class.java.name, next.component?.className)

        // The tools screen is built from the started intent.
        val tools = Robolectric.buildActivity(TestingToolsActivity::class.java, next).setup().get()
        val container = tools.findViewById<LinearLayout>(R.id.toolsContainer)
        awaitUntil { container.childCount == 1 }
        // Each tool is a TextView directly in the container. Only lp's tool is listed.
        val button = container.getChildAt(0) as TextView
        assertEquals("LevelPlay Test Suite", button.text.toString())
        // LevelPlay's suite opens on the app's next start: the tool says so and the screen closes.
        button.performClick()
        // The tap shows a dialog saying the app must be reopened, and the screen finishes.
        assertEquals("You need to reopen the app to launch the Test Suite.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertTrue(tools.isFinishing)
    }

    @Test
    fun theIntegrationReportSplitsPartnersByWhetherTheirAdapterIsInTheApp() {
        // No initSuite here: the report's partners come from the SDK's init answer alone.
        val report = Robolectric.buildActivity(IntegrationReportActivity::class.java).setup().get()
        val found = report.findViewById<LinearLayout>(R.id.sdk_integrations)
        val missing = report.findViewById<LinearLayout>(R.id.adapter_missing_integrations)
        // fb's class is on the test classpath and ab's is not, which gives one found and one
        // missing.
        awaitUntil { found.childCount == 1 && missing.childCount == 1 }
        assertEquals("Facebook", found.getChildAt(0).findViewById<TextView>(R.id.tv_network_name).text)
        // The version is the one of Meta's SDK in the app.
        assertEquals(com.facebook.ads.BuildConfig.VERSION_NAME, found.getChildAt(0).findViewById<TextView>(R.id.tv_adapter_version).text)
        // The partner's display name from the init answer, "Absent", is what the missing row
        // shows.
        assertEquals("Absent", missing.getChildAt(0).findViewById<TextView>(R.id.tv_network_name).text)
        // The missing-integrations block shows because at least one partner's adapter is missing.
        assertEquals(View.VISIBLE, report.findViewById<View>(R.id.x3m_missing_integrations_view).visibility)
    }

    @Test
    fun theIntegrationReportListsABuiltAdapterAsFoundWithTheVersionItStates() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The added ga partner names an adapter class that this build contains, so the report
        // finds it alongside fb.
        SuiteTestSupport.startSdk(activity, scope = "x3m", morePartners =
            """{"id":"ga","name":"GoogleAds","classname":"com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsMediationNetwork","params":{},"early_init":false,"mode":"mediation"}""")
        val report = Robolectric.buildActivity(IntegrationReportActivity::class.java).setup().get()
        val found = report.findViewById<LinearLayout>(R.id.sdk_integrations)
        // Two found partners: fb and ga.
        awaitUntil { found.childCount == 2 }
        // The rows are picked by name, so the test does not depend on their order.
        val google = (0 until found.childCount).map { found.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_network_name).text == "GoogleAds" }
        // The adapter's version as the adapter states it, read from the app's manifest.
        assertEquals("25.4.0.0", google.findViewById<TextView>(R.id.tv_adapter_version).text)
    }

    @Test
    fun aNetworkPickedForInAppTestingShowsOnTheMenuUntilTheTestIsFinished() {
        // The controller is kept so the test can check that the screen finishes after the choice.
        val controller = Robolectric.buildActivity(InAppNetworkTestingActivity::class.java).setup()
        val list = controller.get().findViewById<ListView>(R.id.networksList)
        // One row is listed from the two partners of the init answer.
        awaitUntil { list.adapter.count == 1 }
        // getView builds the row's view. Tapping it opens a dialog, and the positive button
        // confirms the choice.
        list.adapter.getView(0, null, list).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUntil { controller.get().isFinishing }
        // The chosen network's name is kept in the selected-network repository.
        assertEquals("Facebook", runBlocking { XMediatorComponents.selectedNetworkRepository.readNetworkName() })

        val menu = Robolectric.buildActivity(DebuggingSuiteActivity::class.java).setup().get()
        // A new menu reads the stored selection and shows the partner's name.
        awaitUntil { menu.findViewById<View>(R.id.containerSelectedPartner).visibility == View.VISIBLE }
        assertEquals("Facebook", menu.findViewById<TextView>(R.id.containerSelectedPartnerPartnerName).text)
        // Finishing the test asks for confirmation. Once confirmed, the stored name becomes null
        // and the container hides again.
        menu.findViewById<View>(R.id.buttonFinishTest).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUntil { runBlocking { XMediatorComponents.selectedNetworkRepository.readNetworkName() } == null }
        awaitUntil { menu.findViewById<View>(R.id.containerSelectedPartner).visibility == View.GONE }
    }

    @Test
    fun developerSettingsOpenOverTheMenuAndSetAFakeCountry() {
        // The internal toggle adds the developer settings entry to the menu. It is cleared in
        // finally because toggles last for the process.
        XMediatorToggles.setInternalToggles(setOf("debugging_suite_developer_settings"))
        try {
            val menu = Robolectric.buildActivity(DebuggingSuiteActivity::class.java).setup().get()
            val root = menu.findViewById<ViewGroup>(android.R.id.content)
            // findText searches the content view tree for a TextView whose text is exactly this
            // string.
            root.findText("Developer settings").performClick()
            // The settings screen is added as a direct child of the content root. single() fails
            // if it is missing or appears twice.
            val screen = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<DeveloperSettingsScreen>().single()
            (screen.findText("Set fake country code").parent as View).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // The dialog's view is an EditText. Entering "es" is expected to be stored as "ES".
            shadowOf(dialog).view.let { it as EditText }.setText("es")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            awaitUntil { DeveloperSettingsHelper.customCountryCode == "ES" }
        } finally {
            XMediatorToggles.setInternalToggles(emptySet())
            // Clearing the fake country and waiting for null leaves the helper as later tests
            // expect it.
            DeveloperSettingsHelper.setFakeCountryCode(null)
            awaitUntil { DeveloperSettingsHelper.customCountryCode == null }
        }
    }

    /**
     * A depth-first search. runCatching is inline, so the return inside it leaves findText with
     * the first hit. A child subtree with no match throws through error(), runCatching swallows
     * that, and the loop moves to the next child. If nothing under this view matches, the search
     * throws.
     */
    private fun View.findText(text: String): View {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) {
            for (i in 0 until childCount) runCatching { return getChildAt(i).findText(text) }
        }
        error("no view shows \"$text\"")
    }
}
