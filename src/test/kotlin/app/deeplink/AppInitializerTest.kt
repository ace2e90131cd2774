/*
 * Robolectric test of AppInitializer.Launch inside a Voyager Navigator. A paywall deep link
 * handled by TalneviaDeepLinkManager is held as pending by the global TalneviaDeepLinkRouter while
 * only the splash is on the stack. Once another screen has been pushed, the link is consumed and
 * opened as a PaywallScreen.
 */
package app.deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.test.core.app.ApplicationProvider
import app.elvizo.presentation.PaywallScreen
import app.paywall.PromoPlacement
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkConfig
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkManager
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Deep links joined at the start: a pending paywall link opens once the splash has routed on. */
@RunWith(RobolectricTestRunner::class)
class AppInitializerTest {

    /**
     * A screen with empty content, told apart from the others only by its key.
     */
    private class Stop(override val key: String) : Screen {
        @Composable
        override fun Content() {}
    }

    @After
    fun clear() {
        // The router is process-wide, so any pending link is consumed to keep it from reaching
        // another test.
        TalneviaDeepLinkRouter.consume()
    }

    @Test
    fun pendingPaywallLinkOpensOnTopOnceAScreenIsBelow() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TalneviaDeepLinkRouter.init(app, TalneviaDeepLinkConfig(ownScheme = "elvizo"))
        var navigator: Navigator? = null
        val shown = mutableListOf<Screen>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            Navigator(Stop("splash")) { nav ->
                navigator = nav
                // Records every screen that becomes the top of the stack, so the paywall's arrival
                // can be counted.
                LaunchedEffect(nav) { snapshotFlow { nav.lastItem }.collect { shown += it } }
                CurrentScreen()
                AppInitializer.Launch(nav)
            }
        }
        // Idling lets the composition and its launched effects run before the link arrives.
        ShadowLooper.idleMainLooper()

        TalneviaDeepLinkManager.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("elvizo://paywall/deep_link_promo")), app)
        ShadowLooper.idleMainLooper()
        // The splash alone on the stack: the link waits.
        assertNotNull(TalneviaDeepLinkRouter.pending.value)

        navigator!!.push(Stop("home"))
        ShadowLooper.idleMainLooper()
        // Pushing a second screen lets the initializer take the pending link; single() checks that
        // the paywall was pushed exactly once.
        assertNull(TalneviaDeepLinkRouter.pending.value)
        val paywall = shown.filterIsInstance<PaywallScreen>().single()
        // The placement id is the link's last path segment, deep_link_promo.
        assertEquals("deep_link_promo", (paywall.route as PromoPlacement).rawPlacementId)
    }
}
