package app.onboarding

import B.Screen
import B6.LoadErrorLog
import B6.PendingTaskCallback
import B6.PendingTaskStateCallback
import B6.PlacementEventHandler
import D.Navigator
import D.currentNavigator
import K6.ConsentPrompt
import Ka.ActivityPlacementCallback
import M6.ComposableContent
import O6.IndexedLambda
import U6.ConsentStore
import Wd.SelnodexOnboardingContent
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.f
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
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
import com.talnevia.billing.getFlowPlacementId
import com.talnevia.billing.onboardingRoute
import com.elbeno.elvizo.R
import com.weldedor.android.xmediator.core.internal.W1_2
import d4.rawResourceUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import nc.k0_2
import org.koin.androidx.fragment.dsl.e
import org.koin.compose.koinInject
import app.ui.components.PrimaryButton
import app.compose.singletons.OnboardingCallback

/**
 * IntroductionScreen: elige entre el onboarding de Selnodex y el onboarding viejo de vídeo.
 */
class IntroductionScreen : Screen, ComposableContent {

    override fun getKey(): String = "introduction"

    @Composable
    override fun Content() {
        val navigator = currentNavigator() as Navigator
        val context = LocalContext.current
        // Se dispara una vez y sobrevive a la rotación (rememberSaveable).
        val started = rememberSaveable { mutableStateOf(false) }
        // Keyed on Unit, so this runs once each time the screen enters composition. The `started`
        // flag is saveable, so it keeps its value across rotation and process recreation.
        LaunchedEffect(Unit, FirstLaunchEffect(started, context, null))
        // Congelada: el flujo queda fijo mientras la pantalla siga en composición.
        val frozenPlacementId = remember { onboardingRoute() }
        // A null result means there is no Selnodex flow for this route, so the video onboarding is
        // always shown.
        val frozenFlowPlacementId = getFlowPlacementId(frozenPlacementId)
        // Si Selnodex se marca no disponible, se degrada al onboarding viejo.
        val selnodexFailedForSession = remember { mutableStateOf(false) }
        // This log runs on every recomposition, not only when the branch changes.
        Log.d("OnboardingRoute", "IntroductionScreen rama=" + when {
            frozenFlowPlacementId == null -> "VIEJO: onboarding nativo + main_paywall"
            selnodexFailedForSession.value -> "VIEJO: Selnodex marcado no disponible"
            else -> "SELNODEX $frozenPlacementId"
        })
        LaunchedEffect(Unit, IntroductionEffect(2, null))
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
        val activity = LocalActivity.current
        val consentStore = koinInject<ConsentStore>()
        val scope = rememberCoroutineScope()

        val currentPlacementId = remember { mutableStateOf(placementId) }
        val adRunning = remember { mutableStateOf(false) }
        val pendingAdTask = remember { IndexedLambda() }
        val onboardingPurchased = remember { mutableStateOf<Any?>(null) }
        val lastErrorTime = remember { mutableLongStateOf(0L) }
        val onboardingGate = remember { mutableStateOf<Any?>(null) }
        val attemptCount = remember { mutableIntStateOf(0) }
        // Keyed on placementId, so both lookups and everything keyed on them are rebuilt when the
        // placement changes.
        val onboardingLookup = remember(placementId) { W1_2(placementId, 24) }
        val onboardingLookupAlt = remember(placementId) { W1_2(placementId, 23) }
        // The inner remember rebuilds the handler only when one of its keys changes. Wrapping it
        // in rememberUpdatedState gives readers a stable State whose value is always the latest
        // instance.
        val eventHandler = rememberUpdatedState(
            remember(context, onboardingLookup, onboardingLookupAlt, placementId) {
                PlacementEventHandler(
                    context,
                    onboardingLookup,
                    onboardingLookupAlt,
                    placementId,
                    adRunning,
                    attemptCount,
                    currentPlacementId,
                )
            }
        )
        val mobileGateRegistered = remember { mutableStateOf(false) }
        // The same pattern applies here. The State object itself never changes identity, so
        // anything keyed on `onboardingAction` is created only once.
        val onboardingAction = rememberUpdatedState(
            remember(context, consentStore, scope, navigator) {
                OnboardingActions(
                    pendingAdTask,
                    context,
                    scope,
                    mobileGateRegistered,
                    consentStore,
                    onboardingPurchased,
                    onboardingGate,
                    lastErrorTime,
                    navigator,
                )
            }
        )
        val onboardingCallback = remember { OnboardingCallback(1) }
        // Because `onboardingAction` is a stable State, this action and the two below are built
        // once. They read the current actions through the State.
        val firstAction = remember(onboardingAction) { f(onboardingAction, 3) }
        val secondAction = remember(onboardingAction) { f(onboardingAction, 4) }
        // This is rebuilt when the Activity changes, for example after a configuration change
        // gives a new LocalActivity.
        val activityCallback = remember(activity, this) {
            ActivityPlacementCallback(activity, 26, this, currentPlacementId)
        }
        val thirdAction = remember(onboardingAction) { f(onboardingAction, 5) }
        val coroutineCallback = remember { k0_2(11) }
        val pendingTaskCallback = remember(context) {
            PendingTaskCallback(pendingAdTask, context, onboardingPurchased, lastErrorTime, 8)
        }
        // This lambda is not remembered, so a new instance is passed on every recomposition.
        val onGateChanged = { value: Any? -> onboardingGate.value = value }
        val pendingTaskStateCallback = remember {
            PendingTaskStateCallback(onboardingGate, onboardingPurchased, pendingAdTask, lastErrorTime, 4)
        }
        val placementEventCallback = remember(eventHandler, onboardingLookup, onboardingLookupAlt, placementId, context) {
            PlacementEventCallback(
                eventHandler,
                onboardingLookup,
                onboardingLookupAlt,
                placementId,
                context,
                attemptCount,
                currentPlacementId,
            )
        }
        SelnodexOnboardingContent(
            placementId,
            onSelnodexUnavailable,
            onboardingCallback,
            firstAction,
            secondAction,
            activityCallback,
            thirdAction,
            coroutineCallback,
            pendingTaskCallback,
            onGateChanged,
            pendingTaskStateCallback,
            true,
            false,
            placementEventCallback,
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
        // Both callbacks are remembered on the values they capture. A new context, store or
        // navigator gives new callbacks.
        val onNext = remember(context) { LoadErrorLog(context, 10) }
        val onSkip = remember(context, consentStore, navigator) {
            com.weldedor.android.xmediator.core.banner.b(navigator, 22, context, consentStore)
        }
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
                context.rawResourceUri(R.raw.samsung),
                context.rawResourceUri(R.raw.xiaomi)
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
                showOnboarding = showOnboarding, imageUris = gifUris,
                titles = titles, descriptions = descriptions,
                onNext = onNext, onSkip = onSkip, scope = scope, innerPadding = innerPadding
            )
        }

        // Fuera del modo edición, el efecto se ejecuta tras cada composición con la Activity del contexto.
        if (!view.isInEditMode) {
            val componentActivity = findActivity(context)
            // SideEffect runs after every successful composition. The remember keeps the same
            // effect object while the Activity stays the same.
            SideEffect(remember(componentActivity) { org.koin.androidx.scope.a_2(componentActivity, 2) })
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
            e(20.dp, Modifier)
            Text(
                text = stringResource(descriptionRes),
                color = Color.White,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            e(32.dp, Modifier)
            PrimaryButton(
                stringResource(2131951933),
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

        @JvmStatic
        fun launchDebugSuite(activity: Activity) {
            // The second argument is built from the same Activity that is passed as the first.
            ConsentPrompt.showIfNeeded(
                activity,
                com.weldedor.android.xmediator.core.debuggingsuite.utils.a_2(activity, 7)
            )
        }
    }
}
