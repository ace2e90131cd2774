package app.deeplink

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.elvizo.presentation.PaywallScreen
import app.paywall.PromoPlacement
import cafe.adriel.voyager.navigator.Navigator
import com.talnevia.billing.mainPaywallPlacementId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Joins the app's deep links: from app start the paywall of a pending link is prefetched, and
 * once the root navigator is shown the link is opened on it.
 */
object AppInitializer {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun init(context: Context) {
        val appContext = context.applicationContext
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
        LaunchedEffect(navigator, lifecycleOwner) {
            LifecycleDeepLinkCoroutine(lifecycleOwner, navigator, context)
        }
    }
}
