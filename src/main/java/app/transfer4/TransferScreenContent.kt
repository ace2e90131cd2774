/*
 * Lays out the transfer wizard as a scaffold whose top bar, bottom bar and step pager share one
 * page-index state, plus a cancel dialog. Pager pages write their index into that state, the
 * bottom bar reads it to choose the step's own bar, and the top bar receives it with a callback
 * that opens the dialog. Confirming the dialog cancels and disconnects the view model when there
 * is one, then replaces the navigation stack with the home screen. In preview mode no view model
 * is resolved, so those two calls are skipped.
 */
package app.transfer4

import android.content.Context
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.billing.TransferViewModel
import app.elvizo.presentation.HomeScreen
import app.paging.FilteredPagerState
import app.transfer.CancelTransferDialog
import app.ui.modifier.radialGradientBackground
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.Navigator

@Composable
internal fun TransferScreenContent(
    isPreview: Boolean,
    screen: TransferScreen,
    context: Context,
    scopeHolder: Navigator?,
    pageList: List<ComposableScreen>,
    pagerHolder: FilteredPagerState,
    backDispatcher: OnBackPressedDispatcher?,
    onBack: () -> Unit
) {
    // Starts at 0 and is rewritten by each page's launched effect, so both bars follow the last
    // page composed.
    val pageCountState = remember { mutableIntStateOf(0) }
    val showDialog = remember { mutableStateOf(false) }
    // Stays null in preview, letting the composable render without resolving a screen model from
    // Koin.
    val viewModel: TransferViewModel? = if (!isPreview) screen.koinScreenModel<TransferViewModel>() else null
    if (showDialog.value) {
        CancelTransferDialog(
            { showDialog.value = false },
            { confirmTransferExit(context, viewModel, scopeHolder, showDialog) }
        )
    }
    Scaffold(
        modifier = Modifier.fillMaxSize().radialGradientBackground(),
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface,
        contentWindowInsets = WindowInsets.safeDrawing,
        topBar = {
            screen.TopBar(pageList, pagerHolder, backDispatcher, pageCountState.intValue, { showDialog.value = true }, onBack)
        },
        bottomBar = {
            TransferBottomBar(pageList, pageCountState)
        }
    ) { innerPadding ->
        PagerContent(innerPadding, pagerHolder, pageList, pageCountState)
    }
}

/** The pages; paging is driven by the steps, not by swiping. */
@Composable
private fun PagerContent(
    innerPadding: PaddingValues,
    pagerState: FilteredPagerState,
    pages: List<ComposableScreen>,
    currentPageState: MutableIntState,
) {
    // With user scrolling off, pages change only when code scrolls the pager state.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize().padding(innerPadding),
        userScrollEnabled = false,
    ) { page ->
        TransferPagerContent(pagerState, false, pages, currentPageState, page)
    }
}

/** The current step's own bottom bar, when it has one. */
@Composable
private fun TransferBottomBar(pages: List<ComposableScreen>, currentPageState: MutableIntState) {
    // An index past the list, or an empty list, yields no bottom bar instead of an exception.
    val step = pages.getOrNull(currentPageState.intValue) ?: return
    if (step.hasBottomBar) step.BottomBarContent()
}

/** Leaving the wizard cancels the transfer, drops the peer and goes home. */
private fun confirmTransferExit(
    context: Context,
    viewModel: TransferViewModel?,
    navigator: Navigator?,
    showDialog: MutableState<Boolean>,
) {
    // The dialog is hidden before the view model calls and navigation run.
    showDialog.value = false
    viewModel?.cancel()
    viewModel?.disconnect()
    // replaceAll swaps the whole stack for HomeScreen, so back does not return to the wizard.
    navigator?.replaceAll(HomeScreen())
}
