/*
 * Runs on the real ElviZoApp. Before and after each test, the decidedRoute field of the billing
 * module is set to null by reflection, so the route is decided again. The test then walks the two
 * video pages by their Continue buttons and waits for the wizard. The 30-second wait covers the
 * paywall in between, and withIntro shows the wizard was opened in its intro mode.
 */
package app.onboarding

import app.transfer4.TransferScreen
import app.ui.UiHost
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.elbeno.elvizo.ElviZoApp
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Onboarding (on the app as it starts) without an SDK flow: the video pages, then the main paywall, whose close starts the transfer wizard. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElviZoApp::class)
class IntroductionScreenTest {
    /** The billing part fixes the onboarding route once per process; each test decides it anew. */
    @Before
    @After
    fun forgetRoute() {
        // OnboardingRouteKt is the class Kotlin makes for that file's top-level declarations, so
        // decidedRoute is static: it is set with a null receiver, and isAccessible lifts its
        // privacy.
        Class.forName("com.talnevia.billing.OnboardingRouteKt").getDeclaredField("decidedRoute")
            .apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stop() = UiHost.stopAppKoin()

    @Test
    fun videoPagesLeadThroughThePaywallToTheWizard() {
        val ui = UiHost.show(IntroductionScreen())
        assertTrue(ui.texts().toString(), ui.shows("Your data"))
        ui.click("Continue")
        // Waited for, since the pager reaches its second page over several frames.
        ui.waitUntil("the second page") { ui.shows("Private") }
        ui.click("Continue")
        ui.waitUntil("the wizard after the paywall", seconds = 30) { ui.top is TransferScreen }
        assertTrue((ui.top as TransferScreen).withIntro)
    }
}
