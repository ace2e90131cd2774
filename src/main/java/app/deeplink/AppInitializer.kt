/*
 * Starts the purchase and config SDK in the production environment, with a debug or release tag
 * taken from the app's flags. It then launches the deep-link paywall work on the main thread.
 * Screens later call Launch with their navigator so that pending links open there. openPaywall
 * pushes a PaywallScreen for a resolved placement.
 */
package app.deeplink

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.elvizo.presentation.PaywallScreen
import app.paywall.PromoPlacement
import cafe.adriel.voyager.navigator.Navigator
import com.talnevia.billing.TalneviaLaunch
import com.talnevia.billing.mainPaywallPlacementId
import com.talnevia.billing.withSelnodexIntegrations
import com.talnevia.elysiumsdk.TalneviaIntegrationContext
import com.talnevia.elysiumsdk.apis.AppGarageEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's start after the purchase SDK: the final Talnevia init (the remote config the splash
 * and the purchase SDK's key wait for, then the partner SDKs it enables), and the deep links: the
 * paywall of a pending link is prefetched, and once the root navigator is shown the link is opened
 * on it.
 */
object AppInitializer {
    /**
     * Main.immediate runs launched work at once when the caller is already on the main thread,
     * instead of posting it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun init(context: Context) {
        // The application context is used throughout, so nothing started here holds an activity.
        val appContext = context.applicationContext
        // Tests the FLAG_DEBUGGABLE bit of the application flags; a set bit selects the debug
        // variant tag.
        val debuggable = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        TalneviaLaunch.start(
            packageName = appContext.packageName,
            integrations = TalneviaIntegrationContext(
                context = appContext,
                datadogEnv = "prod",
                datadogVariant = if (debuggable) "debug" else "release",
            ).withSelnodexIntegrations(),
            environment = AppGarageEnvironment.PROD,
            onConfigResolved = {},
        )
        scope.launch { DeepLinkPaywallCoroutine(appContext) }
    }

    /** A link's paywall opens with its setting as the placement, or else the main paywall. */
    fun resolvePaywallSetting(context: Context, setting: String?): String =
        setting?.takeIf { it.isNotBlank() } ?: mainPaywallPlacementId()

    fun openPaywall(navigator: Navigator, placementId: String) {
        navigator.push(PaywallScreen(PromoPlacement(placementId)))
    }

    /** Opens pending deep links on [navigator] while the host is started. */
    @Composable
    fun Launch(navigator: Navigator) {
        val lifecycleOwner = LocalLifecycleOwner.current
        val context = LocalContext.current
        // Keyed on the navigator and the lifecycle owner, so a change to either cancels the
        // running work and starts it again.
        LaunchedEffect(navigator, lifecycleOwner) {
            LifecycleDeepLinkCoroutine(lifecycleOwner, navigator, context)
        }
    }
}
