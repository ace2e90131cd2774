package app.onboarding

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.elvizo.presentation.PaywallScreen
import app.paywall.PremiumState
import app.paywall.PromoFlagPlacement
import app.setup.ConsentStore
import app.transfer4.TransferScreen
import app.ui.components.PrimaryButton
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.elbeno.elvizo.R
import com.talnevia.billing.OnboardingPaywalls
import com.talnevia.billing.TalneviaOnboarding
import com.talnevia.billing.flowPlacementId
import com.talnevia.billing.onboardingRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * IntroductionScreen: elige entre el onboarding de Selnodex y el onboarding viejo de vídeo.
 */
class IntroductionScreen : Screen {

    override val key: ScreenKey = "introduction"

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // Se dispara una vez y sobrevive a la rotación (rememberSaveable).
        val started = rememberSaveable { mutableStateOf(false) }
        // Keyed on Unit, so this runs once each time the screen enters composition. The `started`
        // flag is saveable, so it keeps its value across rotation and process recreation.
        LaunchedEffect(Unit) {
            if (!started.value) {
                started.value = true
                scope.launch { OnboardingStartCoroutine(context) }
            }
        }
        // Congelada: el flujo queda fijo mientras la pantalla siga en composición.
        val frozenPlacementId = remember { onboardingRoute() }
        // A null result means there is no Selnodex flow for this route, so the video onboarding is
        // always shown.
        val frozenFlowPlacementId = frozenPlacementId.flowPlacementId
        // Si Selnodex se marca no disponible, se degrada al onboarding viejo.
        val selnodexFailedForSession = remember { mutableStateOf(false) }
        // This log runs on every recomposition, not only when the branch changes.
        Log.d("OnboardingRoute", "IntroductionScreen rama=" + when {
            frozenFlowPlacementId == null -> "VIEJO: onboarding nativo + main_paywall"
            selnodexFailedForSession.value -> "VIEJO: Selnodex marcado no disponible"
            else -> "SELNODEX $frozenPlacementId"
        })
        // The onboarding paywalls are warmed up while the intro is on screen.
        LaunchedEffect(Unit) { OnboardingPaywalls.preload() }
        // Once Selnodex reports itself unavailable, this flag stays true for the rest of this
        // composition. The old branch is kept even if the placement is still valid.
        if (frozenFlowPlacementId != null && !selnodexFailedForSession.value) {
            // Implementación (a): onboarding rediseñado vía Selnodex.
            NewOnboardingContent(navigator, frozenFlowPlacementId) { selnodexFailedForSession.value = it }
        } else {
            // Implementación (b): onboarding VIEJO actual (vídeos) + main_paywall.
            OldOnboardingContent(navigator)
        }
    }

    /**
     * (a): onboarding rediseñado servido por Selnodex para `placementId`.
     * `onSelnodexUnavailable` marca Selnodex como no disponible y hace volver a la rama vieja.
     */
    @Composable
    fun NewOnboardingContent(
        navigator: Navigator,
        placementId: String,
        onSelnodexUnavailable: (Boolean) -> Unit,
    ) {
        val context = LocalContext.current
        val consentStore = koinInject<ConsentStore>()
        val scope = rememberCoroutineScope()
        // The flow's close and its paywall both end the onboarding the way the video one does.
        val finish: () -> Unit = remember(context, consentStore, navigator) {
            val next = onboardingNext(navigator, scope)
            ({
                IntroductionScreen.scope.launch { FinishOnboardingAction(context, consentStore)() }
                next()
            })
        }
        TalneviaOnboarding(
            placementId = placementId,
            onUnavailable = { reason ->
                Log.d("OnboardingRoute", "Selnodex no disponible: $reason")
                onSelnodexUnavailable(true)
            },
            onOpenUrl = { ctx, url ->
                ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            },
            onClose = finish,
            onShowPaywall = finish,
        )
    }

    /**
     * Vía anterior: onboarding de vídeo + main_paywall. Es la rama por defecto
     * (sin placement) y el fallback si Selnodex se marca no disponible.
     */
    @Composable
    fun OldOnboardingContent(navigator: Navigator) {
        Log.d("OnboardingRoute", "Pintando OldOnboardingContent (vídeo)")
        val context = LocalContext.current
        val consentStore = koinInject<ConsentStore>()
        val scope = rememberCoroutineScope()
        // Both callbacks are remembered on the values they capture. A new context, store or
        // navigator gives new callbacks. The first records the onboarding as finished; the second
        // goes on from the last slide.
        val onNext: () -> Unit = remember(context, consentStore) { { IntroductionScreen.scope.launch { FinishOnboardingAction(context, consentStore)() } } }
        val onSkip = remember(navigator) { onboardingNext(navigator, scope) }
        OldScreenContent(onNext, onSkip)
    }

    /**
     * Contenido del onboarding viejo: carrusel de vídeos dentro de un Scaffold.
     * `onNext` y `onSkip` se pasan al contenido del carrusel.
     */
    @Composable
    fun OldScreenContent(
        onNext: () -> Unit,
        onSkip: () -> Unit
    ) {
        val context = LocalContext.current
        val activity = LocalActivity.current
        val view = LocalView.current
        val scope = rememberCoroutineScope()

        // Títulos y descripciones de cada slide
        val titles = remember {
            listOf(
                R.string.view_flipper_text_h1,
                R.string.view_flipper_text_h2
            )
        }
        val descriptions = remember {
            listOf(
                R.string.view_flipper_text_description,
                R.string.view_flipper_text_description1
            )
        }

        // URIs de los recursos raw del carrusel.
        val gifUris = remember {
            listOf(
                rawResourceUri(context, R.raw.samsung),
                rawResourceUri(context, R.raw.xiaomi)
            )
        }

        // PASO 1) Crea el PagerState para el carrusel con 2 slides
        val pagerState = rememberPagerState(initialPage = 0, pageCount = { 2 })

        // PASO 2) Controla si se muestra la pantalla de onboarding
        val showOnboarding = remember { mutableStateOf(false) }

        // Define el composable principal con Scaffold
        Scaffold(
            contentWindowInsets = WindowInsets(0)
        ) { innerPadding ->
            // Muestra la pantalla de onboarding con los parámetros definidos
            IntroPagerContent(
                activity = activity, context = context, pagerState = pagerState,
                pendingState = showOnboarding, imageUris = gifUris,
                titleResIds = titles, descriptionResIds = descriptions,
                onFinish = onNext, onSkip = onSkip, coroutineScope = scope, theme = this
            ).invoke(innerPadding)
        }

        // Fuera del modo edición, el efecto se ejecuta tras cada composición con la Activity del contexto.
        if (!view.isInEditMode) {
            val componentActivity = findActivity(context)
            // SideEffect runs after every successful composition: the videos play edge to edge,
            // under hidden system bars.
            SideEffect {
                WindowCompat.getInsetsController(componentActivity.window, componentActivity.window.decorView)
                    .hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    /**
     * Bloque inferior de una slide: título, descripción y botón a lo ancho.
     */
    @Composable
    fun IntroductionContent(
        titleRes: Int,
        descriptionRes: Int,
        onContinue: () -> Unit
    ) {
        // The column takes 75% of the available width, so a 400dp-wide screen gives a 300dp
        // column. A zIndex of 1 draws it above siblings with the default zIndex of 0.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.75f)
                .fillMaxHeight()
                .zIndex(1f)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(titleRes),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.displayLarge,
            )
            // This is 20dp of vertical space between the title and the description. The call below
            // adds 32dp before the button.
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(descriptionRes),
                color = Color.White,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(32.dp))
            PrimaryButton(
                stringResource(R.string.intro_continue),
                Modifier.fillMaxWidth(),
                onClick = onContinue,
            )
            // This keeps 32dp under the button, above the navigation-bar padding, because the
            // column is bottom-aligned.
            Spacer(Modifier.size(32.dp))
        }
    }

    companion object {
        /** Scope de corrutinas propio: SupervisorJob + Dispatchers.IO. */
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** Degradado vertical de transparente a negro. */
        val scrimBrush = Brush.verticalGradient(
            0.0f to Color.Black.copy(alpha = 0.0f),
            0.3f to Color.Black.copy(alpha = 0.3f),
            0.4f to Color.Black
        )

        /** Recorre los ContextWrapper hasta dar con la ComponentActivity. */
        fun findActivity(context: Context): ComponentActivity {
            // This walks baseContext links until it finds a ComponentActivity. It ends at the
            // first context that is not a ContextWrapper.
            var current = context
            while (current is ContextWrapper) {
                if (current is ComponentActivity) return current
                current = current.baseContext
            }
            // This is reached when the wrapper chain holds no ComponentActivity, for example with
            // an application context. Callers must be prepared for the exception.
            throw IllegalStateException("ComponentActivity no encontrada")
        }

        /** Where the onboarding goes on: premium users to the transfer wizard, the others to the main paywall. */
        fun onboardingNext(navigator: Navigator, scope: CoroutineScope): () -> Unit = {
            scope.launch {
                if (PremiumState.isPremium()) {
                    navigator.replace(TransferScreen(withIntro = true))
                } else {
                    // Uses replace, so the intro is removed rather than kept under the paywall.
                    navigator.replace(PaywallScreen(PromoFlagPlacement(false)))
                }
            }
        }

        /** The android.resource URI of a raw resource, which the video player opens. */
        fun rawResourceUri(context: Context, rawId: Int): Uri =
            Uri.parse("android.resource://${context.packageName}/$rawId")
    }
}
