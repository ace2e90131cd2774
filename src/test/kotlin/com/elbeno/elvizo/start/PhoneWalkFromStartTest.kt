package com.elbeno.elvizo.start

import android.app.Activity
import android.app.Application
import android.graphics.Insets
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowInsets
import androidx.test.core.app.ApplicationProvider
import app.onboarding.SplashScreen
import app.setup.ConsentStore
import app.ui.UiHost
import cafe.adriel.voyager.core.model.ScreenModelStore
import com.elbeno.elvizo.R
import com.elbeno.elvizo.app.EasyMigrateActivity
import com.elbeno.elvizo.presentation.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The walk from the start on a phone of 360 x 740 dp: the app starts as Android starts it, and is
 * followed by touch from its first screen. Each step finds its control by its word, checks that it
 * has a size and lies on the screen clear of the system bars, touches its centre with real motion
 * events and checks that the touch reached it: the screen it leads to shows. A fresh install walks
 * the intro into the transfer wizard; the next start walks from home to its screens and dialogs, and
 * to the View-based copy-my-data screen that Settings opens.
 * StartProgram leaves its Koin running, so this class sorts before it (and after BillingStartTest).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
@RunWith(RobolectricTestRunner::class)
class PhoneWalkFromStartTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var launched: ActivityController<MainActivity>
    private val activity get() = launched.get()

    // As MainActivityTest: the splash's screen model, over this start's Koin, goes with it.
    @After
    fun tearDown() = ScreenModelStore.onDispose(SplashScreen()).also { stopKoin() }

    /** Runs the host's clock and the real one (Compose effects delay on it) until [done], at most [seconds]. */
    private fun waitFor(what: String, seconds: Int = 10, done: () -> Boolean) {
        repeat(seconds * 20) {
            if (done()) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        fail("Timed out waiting for $what; the screen shows\n${screen().second}")
    }

    /** The window on top (a dialog's, when one shows) and what it shows. */
    private fun screen(): Pair<Window, Screen> {
        val window = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: activity.window
        return window to Screen.of(window.decorView)
    }

    private fun shows(text: String) = screen().second.items.any { it.label == text }

    private fun launch(vararg firstTexts: String) {
        UiHost.pointKoinLocalsAtRunningKoin()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        launched = Robolectric.buildActivity(MainActivity::class.java, launch).create().start().postCreate(null).resume().visible()
        waitFor("the first screen, with one of ${firstTexts.toList()}", seconds = 15) { firstTexts.any(::shows) }
    }

    /** Touches the control labelled [label] at its centre and waits until [reached] holds. */
    private fun touch(label: String, what: String, reached: () -> Boolean) {
        // The screen settles first (a pager scrolling, a bar coming in), so the control is where it stays.
        var last = ""
        waitFor("the screen to settle") {
            val now = screen().second.items.joinToString { "${it.label} ${it.left},${it.top},${it.right},${it.bottom}" }
            (now == last).also { last = now }
        }
        val (window, screen) = screen()
        val control = screen.items.filter { it.kind == "button" && it.label == label }
            .maxByOrNull { (it.right - it.left) * (it.bottom - it.top) } ?: return fail("No control '$label' on the screen:\n$screen")
        press(window, "'$label'", control.left, control.top, control.right, control.bottom, what, reached)
    }

    /** Touches the view [id] of the View-based [screen] at its centre, checked as [touch] checks a control. */
    private fun touchView(screen: Activity, id: Int, what: String, reached: () -> Boolean) {
        val view = screen.findViewById<View>(id)
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        press(screen.window, "'${app.resources.getResourceEntryName(id)}'", at[0], at[1], at[0] + view.width, at[1] + view.height, what, reached)
    }

    /**
     * Checks that the control [name] at [left],[top] to [right],[bottom] on the screen has a size and lies on the
     * screen clear of the system bars, touches its centre in [window] and waits until [reached] holds.
     */
    private fun press(window: Window, name: String, left: Int, top: Int, right: Int, bottom: Int, what: String, reached: () -> Boolean) {
        val place = "$name at $left,$top to $right,$bottom"
        assertTrue("$place is 0 px", right > left && bottom > top)
        val display = activity.window.decorView
        val bars = display.rootWindowInsets?.getInsets(WindowInsets.Type.systemBars()) ?: Insets.NONE
        assertTrue("$place is off the screen of ${display.width}x${display.height} (or under a bar: $bars)",
            left >= bars.left && top >= bars.top && right <= display.width - bars.right && bottom <= display.height - bars.bottom)
        val at = IntArray(2).also { window.decorView.getLocationOnScreen(it) }
        val x = (left + right) / 2f - at[0]
        val y = (top + bottom) / 2f - at[1]
        val down = SystemClock.uptimeMillis()
        window.callback.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        window.callback.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        waitFor("the touch on $place to reach it ($what)", done = reached)
    }

    private fun touch(label: Int, next: Int) = app.getString(next).let { text -> touch(app.getString(label), "'$text' shows") { shows(text) } }

    private fun back(to: Int) {
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("back to '${app.getString(to)}'") { shows(app.getString(to)) }
    }

    @Test
    fun walkFromTheFirstScreenByTouch() {
        // A fresh install: the intro's two pages, then (offline, no paywall to show) the transfer wizard.
        launch(app.getString(R.string.view_flipper_text_h1))
        touch(R.string.intro_continue, R.string.view_flipper_text_h2)
        touch(R.string.intro_continue, R.string.title_before_you_begin)
        touch(R.string.btn_start_what_moved, R.string.permissions_action)
        touch(app.getString(R.string.accept_all), "the permissions asked for") { shadowOf(activity).lastRequestedPermission != null }
        val store = GlobalContext.get().get<ConsentStore>()
        waitFor("the onboarding to be recorded") { runBlocking { store.isOnboardingCompleted() } }
        launched.pause().stop().destroy()

        // The next start: the main paywall, then home and the ways from it. Offline, with nothing to sell,
        // the paywall closes by itself; with the products an earlier start left in the process, by its Close.
        val home = app.getString(R.string.home_card_title)
        launch(home, "Close")
        if (!shows(home)) touch("Close", "home shows") { shows(home) }
        touch(R.string.home_settings, R.string.settings_premium_message)
        // Settings' "back up your messages" opens the View-based copy-my-data screen, whose Get started comes back.
        touch(app.getString(R.string.backup_messages_desc), "the copy-my-data screen starts") {
            shadowOf(activity).peekNextStartedActivity()?.component?.className == EasyMigrateActivity::class.java.name
        }
        val copyMyData = Robolectric.buildActivity(EasyMigrateActivity::class.java, shadowOf(activity).nextStartedActivity).setup().visible().get()
        touchView(copyMyData, R.id.get_started_btn, "the app comes back") { copyMyData.isFinishing }
        back(R.string.home_card_title)
        touch(R.string.home_configuration, R.string.cfg_how_it_works)
        touch(R.string.cfg_how_it_works, R.string.qa_q1)
        back(R.string.cfg_change_language)
        back(R.string.home_card_title)
        touch(R.string.home_history, R.string.history_empty)
        back(R.string.home_card_title)
        touch(R.string.home_card_start, R.string.transfer_method_title)
        touch(R.string.cloud_type, R.string.transfer_method_dialog_title)
        touch(android.R.string.ok, R.string.transfer_method_title)
        touch(R.string.more_options, R.string.cancel_transfer_title)
        touch(R.string.confirm_cancel, R.string.home_card_title)
    }
}
