package app.onboarding

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import android.os.SystemClock
import android.util.Log
import androidx.compose.animation.core.Animatable
import app.paywall.FeatureGatePlacement
import app.paywall.PremiumState
import app.elvizo.presentation.PaywallScreen
import app.elvizo.presentation.HomeScreen
import app.transfer.PermissionChecks
import app.transfer4.TransferScreen
import app.setup.FreshInstallCheck
import app.setup.MarkSetupDone
import app.data.PendingData
import app.billing.UserDefaultsResetter
import ads.AdsManager
import ads.ConsentPrompt
import com.talnevia.billing.SelnodexPurchaseManager
import com.talnevia.billing.FirstScreen
import com.talnevia.billing.SplashLaunch
import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashRouteJob(
    private val appContext: Context,
    private val screenModel: UserDefaultsResetter,
    private val purchaseManager: SelnodexPurchaseManager,
    private val activity: Activity?,
    private val alphaAnimation: Animatable<Float, *>,
    private val screen: SplashScreen,
    private val navigator: Navigator?,
) {
    /**
     * Each step returns right after navigating, so one run navigates at most once; with no
     * navigator it ends without navigating.
     */
    suspend fun run(scope: CoroutineScope) {
        val splashStart = SystemClock.elapsedRealtime()

        // En builds depurables o con depurador conectado se apaga el agente de debug
        // de corrutinas y se desinstalan las DebugProbes por reflexión, si existen.
        val appInfo = appContext.applicationInfo
        val isDebuggableBuild = (appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // Runs only when the app is debuggable or a debugger is attached; failures of the
        // reflective uninstall are swallowed by runCatching, so a missing DebugProbes class is
        // fine.
        if (isDebuggableBuild || Debug.isDebuggerConnected()) {
            System.setProperty("kotlinx.coroutines.debug", "off")
            runCatching {
                val probesCls = Class.forName("kotlinx.coroutines.debug.DebugProbes")
                val probes = probesCls.getField("INSTANCE").get(null)
                probesCls.getMethod("uninstall").invoke(probes)
            }
            Log.d("SplashRoute", "depurador=${Debug.isDebuggerConnected()} debuggable=$isDebuggableBuild, agente de corrutinas off")
        }

        val onboardingCompleted = screenModel.store.isOnboardingCompleted()
        // The launch is started before the ads and consent steps so it can load while they run.
        val splashLaunch = SplashLaunch.start(appContext, purchaseManager, onboardingCompleted)

        // La mediación de anuncios se inicializa al arranque si el onboarding ya está completo.
        if (onboardingCompleted && activity != null) {
            AdsManager.getInstance().initXMediator(activity)
        }

        // Si se va a mostrar el onboarding, se pide el consentimiento aquí.
        if (splashLaunch.showsOnboarding && activity != null) {
            ConsentPrompt.requestConsentInfo(activity)
        }

        // Sincronización asíncrona; el ruteo no espera su resultado.
        PendingData.sync(onComplete = {})

        // La animación corre aparte y no bloquea el ruteo.
        scope.launch { SplashAnimationJob(alphaAnimation).run() }

        // Espera a que el lanzamiento esté listo, contando desde el inicio del splash.
        splashLaunch.await(splashStart)

        // Si no se muestra el onboarding, la mediación se inicializa aquí.
        if (splashLaunch.skipsUnlessMainFlow && !splashLaunch.showsOnboarding && activity != null) {
            // Mediation can be initialised here a second time when onboarding was already
            // completed and the first call also ran.
            AdsManager.getInstance().initXMediator(activity)
        }

        // El ícono queda totalmente visible.
        alphaAnimation.snapTo(1f)

        // Non-premium users always go to the screen chosen by the launch; the fresh-install checks
        // below apply to premium users only.
        if (!PremiumState.isPremium()) {
            navigateFirst(splashLaunch)
            return
        }

        // Short-circuits: the disk check on the IO dispatcher runs only when onboarding is already
        // completed.
        val freshInstall = !onboardingCompleted ||
            withContext(Dispatchers.IO, FreshInstallCheck(appContext, null).asBlock<Boolean>())
        if (freshInstall) {
            val hasAllPermissions = PermissionChecks.hasAllPermissions(appContext)
            Log.d(
                "SplashRoute",
                "premium sin configurar onboardingCompletado=$onboardingCompleted permisos=$hasAllPermissions",
            )
            if (!hasAllPermissions) {
                // Without every permission the premium user goes to the transfer screen, and
                // onboarding stays unmarked and setup undone.
                navigator?.push(TransferScreen(withIntro = true, resume = true))
                return
            }
            // Onboarding is marked completed only after permissions are confirmed, so a later
            // launch skips this branch's marking.
            if (!onboardingCompleted) {
                screenModel.store.markOnboardingCompleted()
                if (splashLaunch.showsOnboarding && activity != null) {
                    AdsManager.getInstance().initXMediator(activity)
                }
            }
            // Setup is recorded before navigating to home, so the next launch with onboarding
            // completed can find it done.
            withContext(Dispatchers.IO, MarkSetupDone(appContext, null).asBlock<Any?>())
            navigator?.push(HomeScreen())
            return
        }

        navigateFirst(splashLaunch)
    }

    // Navega a la primera pantalla que decide el lanzamiento.
    private fun navigateFirst(splashLaunch: SplashLaunch) {
        // Without a navigator nothing is shown and the splash stays on screen.
        val nav = navigator ?: return
        val first = splashLaunch.firstScreen()
        nav.push(
            when (first) {
                FirstScreen.Onboarding -> IntroductionScreen()
                is FirstScreen.MainPaywall -> PaywallScreen(
                    route = FeatureGatePlacement(rawPlacementId = first.placementId, featureGated = splashLaunch.onboardingCompleted),
                )
                FirstScreen.Home -> HomeScreen()
            },
        )
    }
}

// The setup checks of app.setup are compiled suspend lambdas over a CoroutineScope.
@Suppress("UNCHECKED_CAST")
private fun <T> Any.asBlock() = this as suspend CoroutineScope.() -> T
