/*
 * Opens ACMainActivity the way the call receivers do, with a call log and a tab to show. It then
 * checks the header, the tab pager, the content of each tab, a shortcut on the home tab's Compose
 * screen, and the banner ad. The screen loads data off the main thread, so checks go through
 * idleUntil, which keeps idling the main looper until a condition holds or five seconds pass.
 * Shared state is reset around every test, and the after-call manager is initialized before any
 * activity is built.
 */
package com.milavia.aftercall.presentation.main

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elbeno.elvizo.presentation.aftercall.AfterCallManager
import com.elbeno.elvizo.presentation.aftercall.AfterCallMainTabFragment
import com.google.android.gms.ads.AdView
import com.milavia.aftercall.R
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.domain.models.ACCallLog
import com.milavia.aftercall.domain.models.ACCallLogType
import com.milavia.aftercall.presentation.commons.models.TabType
import com.milavia.aftercall.resetAfterCallState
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ACMainActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "+34600111222"

    @Before
    fun setUp() {
        resetAfterCallState()
        AfterCallManager.initialize(app)
    }

    @After
    fun tearDown() = resetAfterCallState()

    /** Runs the main looper until the condition holds; the screen loads its data off the main thread. */
    private fun idleUntil(condition: () -> Boolean) {
        // Polls every 10 ms for at most 5 s, and the closing assert fails the test if time ran out
        // first.
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun open(tab: TabType): ACMainActivity {
        // The call ends now and began 40,000 ms earlier, so the header shows a duration of 40 s.
        val end = System.currentTimeMillis()
        val callLog = ACCallLog(number, null, ACCallLogType.MISSED, end - 40_000, end)
        val intent = Intent(app, ACMainActivity::class.java)
            .putExtra("AC_EXTRA_CALL_LOG", callLog)
            .putExtra("AC_PARAM_OPTION", tab)
        // setup() drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(ACMainActivity::class.java, intent).setup().get()
    }

    @Test
    fun afterCallScreenShowsTheCallerAndItsTabs() {
        val activity = open(TabType.MESSAGE)
        val header = activity.binding.acToolbarContactCall

        // No contacts permission: the caller is named by the number.
        idleUntil { header.acTvCallLogContactName.text == number }
        assertTrue(header.acTvCallLogInfo.text.startsWith("Missed call"))
        assertTrue(header.acTvCallLogInfoDuration.text.contains("40s"))

        val tabs = activity.binding.acTabLayout
        // The pager has four tabs.
        assertEquals(4, tabs.acTabLayout.tabCount)
        // The tab passed in the intent is the page that is current when the screen opens.
        assertEquals(TabType.MESSAGE.position, tabs.acViewPager.currentItem)

        // The messages tab lists the quick messages of raw/messages.json and a row to write one.
        idleUntil {
            // Every fragment is searched, since pager pages are added as they load. The messages
            // list must show 4 rows.
            activity.supportFragmentManager.fragments.any {
                it.view?.findViewById<RecyclerView>(R.id.ac_rv_default_messages)?.adapter?.itemCount == 4
            }
        }

        // The home tab is the host app's fragment.
        tabs.acViewPager.setCurrentItem(TabType.HOME.position, false)
        // Passes as soon as the pager has added the host app's home fragment.
        idleUntil { activity.supportFragmentManager.fragments.any { it is AfterCallMainTabFragment } }
    }

    @Test
    fun moreOptionsOfferToSaveAndTextAnUnknownCaller() {
        val activity = open(TabType.MORE_OPTIONS)

        // Set inside the poll, the moment the list first appears.
        lateinit var options: RecyclerView
        idleUntil {
            activity.supportFragmentManager.fragments.firstNotNullOfOrNull {
                it.view?.findViewById<RecyclerView>(R.id.rv_more_options)
            }?.also { options = it }?.adapter?.itemCount == 2
        }
        // A measure spec of 0 means unspecified. Measuring and laying out at 320×480 px makes the
        // RecyclerView create its rows; before that childCount is 0.
        options.measure(0, 0)
        options.layout(0, 0, 320, 480)
        // Row titles in on-screen order.
        val titles = (0 until options.childCount).map {
            options.getChildAt(it).requireViewById<TextView>(R.id.txt_title_more_options).text.toString()
        }
        assertEquals(listOf("Add contact", "Send message"), titles)

        // The second row, "Send message", must open an SMS compose intent to the caller's number.
        options.getChildAt(1).performClick()
        val sms = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:$number", sms.dataString)
    }

    @Test
    fun remindersTabOpensTheNewReminderForm() {
        val activity = open(TabType.REMINDERS)
        // The root view of whichever fragment holds the create button.
        lateinit var tab: View
        idleUntil {
            activity.supportFragmentManager.fragments.firstNotNullOfOrNull {
                it.view?.findViewById<View>(R.id.btn_create_reminder)
            }?.also { tab = it.rootView }?.isShown == true
        }
        // With no reminders stored, the empty-state view is shown.
        assertTrue(tab.requireViewById<View>(R.id.view_empty_reminders_empty).isShown)

        tab.requireViewById<View>(R.id.btn_create_reminder).performClick()

        val form = tab.requireViewById<View>(R.id.layoutContent)
        assertTrue(form.isShown)
        assertTrue(form.requireViewById<TextView>(R.id.tvDateValue).text.isNotBlank())
        // A fresh form starts with its save button disabled, though its date field already has a
        // value.
        assertFalse(form.requireViewById<View>(R.id.btn_save_reminder).isEnabled)
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun mailShortcutWithoutAMailAppSaysSo() {
        // With checkActivities on, startActivity throws ActivityNotFoundException for intents that
        // no installed activity handles, as a device without a mail app would.
        shadowOf(app).checkActivities(true)
        val activity = open(TabType.HOME)
        lateinit var root: ViewRootForTest
        idleUntil {
            activity.supportFragmentManager.fragments.firstNotNullOfOrNull {
                (it.view?.findViewById<ComposeView>(com.elbeno.elvizo.R.id.composeView)?.getChildAt(0) as? ViewRootForTest)
            }?.also { root = it } != null
        }
        // Measure and layout first, so the semantics tree holds the shortcuts.
        root.measureAndLayoutForTest()
        val clickable = mutableListOf<SemanticsNode>()
        // Preorder walk collecting every node that has a click action, so index 5 is the sixth
        // clickable node in tree order.
        fun walk(n: SemanticsNode) { if (SemanticsActions.OnClick in n.config) clickable += n; n.children.forEach(::walk) }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)

        // The last of the six shortcuts is the mail app.
        clickable[5].config[SemanticsActions.OnClick].action!!.invoke()

        // The toast text is how the missing mail app is reported.
        assertEquals("No mail app found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun afterCallScreenRequestsTheBannerAdAndHidesItsPlaceWithoutOne() {
        val session = ACKoin.getKoin().get<ACSessionConfiguration>()
        // Ads must be initialized before the activity opens; the assertions below read the banner
        // it then creates.
        idleUntil { session.adsConfiguration!!.areAdsInitialized }

        val activity = open(TabType.HOME)

        val bannerPlace = activity.binding.acBannerAfterCall
        // The ad layout's first child is the AdView.
        val banner = bannerPlace.acAdLayout.getChildAt(0) as AdView
        // The banner asks for the configured banner unit id.
        assertEquals(session.adsConfiguration!!.adMobBannerId, banner.adUnitId)
        // No ad server answers here: the load fails and the banner's place goes.
        idleUntil { bannerPlace.root.visibility == View.GONE }
    }
}
