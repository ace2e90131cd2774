package app.transfer4

import android.content.Context
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.transfer4.TransferScreen
import app.dialogs.ConfirmationDialog
import app.navigation.Navigator
import app.screens.ScreenModelRegistry
import app.paging.FilteredPagerState
import app.billing.TransferViewModel
import app.ui.modifier.screenStyle
import app.util2.ScreenLifecycleRegistry
import org.koin.compose.currentKoinScope
import org.koin.core.parameter.ParametersHolder

@Composable
private fun TransferScreenContent(
    isPreview: Boolean,
    screen: TransferScreen,
    context: Context,
    scopeHolder: Navigator,
    pageList: List<ComposableScreen>,
    pagerHolder: FilteredPagerState,
    backDispatcher: OnBackPressedDispatcher,
    onBack: () -> Unit
) {
    // Shared with the top and bottom bars as the current page index.
    val pageCountState = remember { mutableIntStateOf(0) }
    val showDialog = remember { mutableStateOf(false) }
    val viewModel: TransferViewModel?
    if (!isPreview) {
        // Resolves the view model from Koin once per screen key and caches it in the registry.
        val koinScope = currentKoinScope()
        // Always null, so the provider falls back to empty parameters.
        val parametersState = rememberUpdatedState<(() -> ParametersHolder)?>(null)
        // Always null, so the model key ends with "default".
        val tag: String? = remember(null, koinScope) { null }
        // Registers the registry for this screen's lifecycle so its models are cleared when the
        // screen is.
        remember(screen) {
            ScreenLifecycleRegistry.get(screen, ScreenModelRegistry::class, ScreenModelRegistryLookup) as ScreenModelRegistry
        }
        // With screen key "s1", this key is "s1:<qualified class name>:default"; the screen key
        // comes first, so prefix clearing removes it.
        val modelKey = "${screen.key}:${TransferViewModel::class.qualifiedName}:${tag ?: "default"}"
        // Reuses a cached model across recompositions and configuration changes; Koin is asked
        // only when no entry exists for the key.
        viewModel = remember(modelKey) {
            ScreenModelRegistry.keyFlow.value = modelKey
            (ScreenModelRegistry.screenModels.map[modelKey]
                ?: koinScope.get<TransferViewModel>(TransferViewModel::class, null, StateParamsProvider(parametersState))
                    .also { ScreenModelRegistry.screenModels.put(modelKey, it) }) as TransferViewModel
        }
    } else {
        // Previews run without Koin, so the exit confirmation receives a null model.
        viewModel = null
    }
    if (showDialog.value) {
        ConfirmationDialog(
            { showDialog.value = false },
            { confirmTransferExit(context, viewModel, scopeHolder, showDialog) }
        )
    }
    Scaffold(
        modifier = Modifier.fillMaxSize().screenStyle(),
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface,
        contentWindowInsets = WindowInsets.safeDrawing,
        topBar = {
            screen.TopBar(pageList, pagerHolder, backDispatcher, onBack, pageCountState, showDialog)
        },
        bottomBar = {
            TransferBottomBar(pageList, pageCountState)
        }
    ) { innerPadding ->
        screen.PagerContent(innerPadding, pagerHolder, pageList, isPreview, pageCountState)
    }
}
