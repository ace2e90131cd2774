package com.elbeno.elvizo.start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.onboarding.SplashScreen
import app.setup.ConsentStore
import app.ui.UiHost
import cafe.adriel.voyager.core.model.ScreenModelStore
import com.elbeno.elvizo.R
import com.elbeno.elvizo.presentation.MainActivity
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRouter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The launcher as Android opens it on the booted app: the splash first, then the screen it routes to.
 * koin-compose keeps the first Koin's root scope as its default, so each launch points it at the
 * Koin its own boot started. The start's tests run in a sandbox of their own (another graphics
 * mode), so the app's process-wide state stays there.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        // Voyager keeps screen models by screen key for the process: the splash's, over this boot's
        // Koin, goes with it.
        ScreenModelStore.onDispose(SplashScreen())
        stopKoin()
    }

    /**
     * Opens MainActivity with [intent] and runs the host's clock and the real one (the splash's
     * bounded wait runs on the real one, since Compose effects delay there) until [done] holds for
     * the screens drawn so far, at most ten seconds, doing [each] on the activity between runs. Returns
     * each screen drawn, in order, without repeats.
     */
    private fun open(intent: Intent, each: (Activity) -> Unit = {}, done: (List<Screen>) -> Boolean): List<Screen> {
        UiHost.pointKoinLocalsAtRunningKoin()
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        val activity = controller.get()
        val drawn = mutableListOf<Screen>()
        activity.window.decorView.viewTreeObserver.addOnPreDrawListener {
            val screen = Screen.of(activity)
            if (screen.items.isNotEmpty() && screen.toString() != drawn.lastOrNull()?.toString()) drawn += screen
            true
        }
        controller.start().postCreate(null).resume().visible()
        repeat(100) {
            if (done(drawn)) return drawn
            each(activity)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
        return drawn
    }

    @Test
    fun splashRoutesOnThenDeepLinkOpensItsPaywall() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        // Opened from a link to a paywall: the splash shows, routes a fresh install on to
        // onboarding, and then the link's paywall opens over it. Offline it has no products to
        // sell, so it closes again, back to onboarding.
        val link = Intent(launch).setAction(Intent.ACTION_VIEW).setData(Uri.parse("elvizo://paywall/Offer_limited"))
        val offer = app.getString(R.string.fw_placement_splash_promo)
        val intro = app.getString(R.string.view_flipper_text_h1)
        val drawn = open(link) { seen -> seen.any { offer in it.texts } && intro in seen.last().texts }
        val shown = drawn.joinToString("\n----\n")
        assertEquals(shown, listOf(app.getString(R.string.app_name)), drawn.first().images)
        assertTrue(shown, drawn.any { offer in it.texts })
        assertTrue(shown, intro in drawn.last().texts)
        assertNull(TalneviaDeepLinkRouter.pending.value)
    }

    @Test
    fun laterLaunchClosesTheMainPaywallAndShowsHome() {
        // A user who went through onboarding before, unpaid, with no pending link: the splash opens
        // the main paywall, which closes (offline with nothing to sell, by itself; with the products an
        // earlier load left, by its Close button), on to home.
        runBlocking { GlobalContext.get().get<ConsentStore>().markOnboardingCompleted() }
        val paywall = app.getString(R.string.fw_placement_fullscreen_onboarding)
        val home = app.getString(R.string.home_card_title)
        val close = { activity: Activity -> if ("Close" in Screen.of(activity).buttons) UiHost(activity).click("Close") }
        val drawn = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, close) { seen -> home in seen.last().texts }
        val shown = drawn.joinToString("\n----\n")
        assertTrue(shown, drawn.any { paywall in it.texts || "Close" in it.buttons })
        assertTrue(shown, home in drawn.last().texts)
    }

    @Test
    fun backFromTheFirstScreenClosesTheAppRatherThanRoutingAgain() {
        val intro = app.getString(R.string.view_flipper_text_h1)
        var activity: MainActivity? = null
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, { activity = it as MainActivity }) { seen ->
            activity != null && seen.isNotEmpty() && intro in seen.last().texts
        }
        activity!!.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(activity!!.isFinishing)
    }
}
