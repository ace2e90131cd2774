/*
 * Shows the splash screen and starts routing from it. Content gets the screen model, purchase
 * manager, navigator, context and activity, creates one alpha Animatable starting at 0, and
 * launches SplashRouteJob once. That job animates and snaps the same Animatable, while
 * ScreenContent reads its value through a lambda. ScreenContent also shows the status bar after
 * each successful composition.
 */
package app.onboarding

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.billing.UserDefaultsResetter
import app.ui.AppScreen
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import com.talnevia.billing.SelnodexPurchaseManager
import org.koin.compose.currentKoinScope

class SplashScreen : Screen, AppScreen {
    override val key: ScreenKey = "splash"

    @Composable
    override fun Content() {
        val koinScope = currentKoinScope()
        val screenModel = koinScreenModel<UserDefaultsResetter>()
        // Keying remember on the Koin scope resolves the purchase manager again only when the
        // scope changes, not on every recomposition.
        val purchaseManager: SelnodexPurchaseManager = remember(koinScope) { koinScope.get() }
        val navigator = LocalNavigator.current
        val context = LocalContext.current
        val activity = LocalActivity.current

        // El ícono arranca apagado (alfa 0).
        val alphaAnimation = remember { Animatable(0f) }
        // El ruteo se lanza una sola vez al entrar en la composición.
        LaunchedEffect(Unit) {
            // run suspends inside the effect's coroutine and launches the animation into this same
            // scope, so leaving composition cancels both routing and animation.
            SplashRouteJob(
                appContext = context,
                screenModel = screenModel,
                purchaseManager = purchaseManager,
                activity = activity,
                alphaAnimation = alphaAnimation,
                screen = this@SplashScreen,
                navigator = navigator,
            ).run(this)
        }

        // Passing a lambda rather than the value defers reading alphaAnimation.value to wherever
        // SplashContent calls it.
        ScreenContent(alpha = { alphaAnimation.value })
    }

    @Composable
    fun ScreenContent(alpha: () -> Float) {
        val view = LocalView.current
        val activity = LocalActivity.current

        Scaffold(
            modifier = Modifier.fillMaxSize(),
        ) { innerPadding ->
            SplashContent(
                innerPadding = innerPadding,
                alpha = alpha,
            )
        }
        // Skipped in edit-mode previews. When there is no activity or window, the let block does
        // nothing.
        if (!view.isInEditMode) {
            SideEffect {
                activity?.window?.let { window ->
                    WindowCompat.getInsetsController(window, window.decorView)
                        .show(WindowInsetsCompat.Type.statusBars())
                }
            }
        }

    }
}
