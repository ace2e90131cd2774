/*
 * Runs a multi-page transfer wizard as a Voyager screen. Content guards back for a fresh intro
 * flow, runs ScreenContent and hands ConnectionStopper.stopAll to ScreenDisposer. ScreenContent
 * builds the ordered step list, creates a pager state that starts at page zero or at the
 * permission step, and provides that state to the steps through LocalStepPagerState.
 * TransferFailureMonitor watches the view model's connection, progress and device flows and
 * scrolls the pager to the progress, complete or failed page. Back presses page backward through
 * handleBack until the starting page, then close the wizard.
 */
package app.transfer4

import android.app.Activity
import app.R
import app.billing.ConnectionStopper
import app.billing.TransferViewModel
import app.lifecycle.ScreenDisposer
import app.paging.FilteredPagerState
import app.paging.TransferStep
import app.paging.rememberTransferPagerState
import app.ui.theme.AppColors
import app.transfer.BeforeYouBeginStep
import app.transfer.ChooseTransferTypeScreen
import app.transfer.ClearDuplicateFilesStep
import app.transfer.ConfigOnOtherDeviceStep
import app.transfer.ConfirmPinStep
import app.transfer.DeleteDuplicatesSelectionStep
import app.transfer.PermissionStep
import app.transfer.SearchNearbyDevicesStep
import app.transfer.SelectNearbyDeviceStepScreen
import app.transfer.TransferCompleteScreen
import app.transfer.TransferFailedStep
import app.transfer.TransferFileSelectionStep
import app.transfer.TransferMethodStepScreen
import app.transfer.TransferProgressStep
import app.transfer.TutorialStepScreen
import app.transfer.UpgradeStep
import app.transfer.UseCaseStep
import app.ui.components.StepIndicator
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.discovery.ConnectedDevice
import app.model.TransferProgress
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.koinNavigatorScreenModel
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * withIntro adds the three intro steps and makes closing finish the activity instead of popping
 * the navigator; resume moves the starting page to the permission step and keeps back enabled from
 * the first page.
 */
class TransferScreen(
    val withIntro: Boolean = false,
    val resume: Boolean = false,
) : Screen {
    /**
     * Every instance shares this key, whatever its withIntro and resume values.
     */
    override val key = "transfer"

    @Composable
    fun ScreenContent() {
        val view = LocalView.current
        val activity = LocalActivity.current
        val navigator = LocalNavigator.current
        val isPreview = LocalInspectionMode.current
        val context = view.context
        val scope = rememberCoroutineScope()
        // Built once and kept across recompositions; with withIntro the list holds 17 steps,
        // without it 14, and the order here is the page order.
        val stepScreens = remember {
            listOfNotNull<ComposableScreen>(
                if (withIntro) BeforeYouBeginStep() else null,
                if (withIntro) PermissionStep() else null,
                if (withIntro) TutorialStepScreen() else null,
                TransferMethodStepScreen(),
                SearchNearbyDevicesStep(),
                SelectNearbyDeviceStepScreen(),
                ConfirmPinStep(),
                ConfigOnOtherDeviceStep(),
                ChooseTransferTypeScreen(),
                TransferFileSelectionStep(),
                UseCaseStep(),
                ClearDuplicateFilesStep(),
                DeleteDuplicatesSelectionStep(),
                UpgradeStep(),
                TransferProgressStep(),
                TransferFailedStep(),
                TransferCompleteScreen()
            )
        }
        // May be null when no dispatcher owner is present; callback is then null and the top bar's
        // plain back button does nothing.
        val lifecycleOwner = LocalOnBackPressedDispatcherOwner.current
        val callback = lifecycleOwner?.onBackPressedDispatcher

        // When resuming, start at the permission step if it is present
        val initialPageIndex = remember {
            // Example: with intro and resume, PermissionStep sits at index 1, so the pager starts
            // there; without intro indexOfFirst gives -1, takeIf turns it into null and the start
            // falls back to 0.
            if (resume) stepScreens.indexOfFirst { it is PermissionStep }.takeIf { it >= 0 } ?: 0
            else 0
        }

        val pagerState = rememberTransferPagerState(withIntro, stepScreens.size, initialPageIndex)

        // In inspection mode the monitor, and with it the view model lookup, is left out.
        if (!isPreview) {
            // Monitor transfer status
            TransferFailureMonitor(pagerState)
        }

        // Intro flows end the whole activity; other flows only pop this screen off the navigator.
        val close: () -> Unit = { if (withIntro) activity?.finish() else navigator?.pop() }
        // initialPageIndex is passed so that back behaviour can take the page where a resumed flow
        // began into account. On the first page of an intro flow that has not been resumed this
        // handler is off, so back reaches the guard in Content and the intro is not left.
        BackHandler(!withIntro || resume || pagerState.currentPage > initialPageIndex) {
            // Example: a resumed intro starting at page 1 scrolls back from page 3 to 2, and
            // closes once it is back on page 1.
            handleBack(pagerState, navigator, initialPageIndex, close, scope)
        }
        // Step composables below read the same pager state through this local, so their own
        // navigation moves the pages that the top bar and monitor see.
        CompositionLocalProvider(LocalStepPagerState provides pagerState) {
            TransferScreenContent(
                isPreview, this, context, navigator, stepScreens, pagerState, callback, close
            )
        }
        // Skipped in edit mode; otherwise the navigation bars are hidden again after every
        // successful recomposition, and nothing happens when there is no activity.
        if (!view.isInEditMode) {
            SideEffect {
                activity?.window?.let { window ->
                    WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.navigationBars())
                }
            }
        }
    }

    @Composable
    fun TopBar(
        stepScreens: List<ComposableScreen>,
        pagerState: PagerState,
        callback: OnBackPressedDispatcher?,
        pageIndex: Int,
        onRequestSkip: () -> Unit,
        handleBack: () -> Unit,
    ) {
        Column(
            Modifier.fillMaxWidth().heightIn(min = 36.dp).windowInsetsPadding(WindowInsets.statusBars)
                .padding(horizontal = 16.dp).padding(vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The return leaves TopBar itself, so an index outside the step list draws an empty
            // padded column.
            val stepScreen = stepScreens.getOrNull(pageIndex) ?: return
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                if (stepScreen.showsBackButton()) {
                    // On the progress page the back control becomes a red Cancel button with its
                    // own padding.
                    val progress = stepScreen is TransferProgressStep
                    val background = if (progress) Modifier.clip(RoundedCornerShape(8.dp))
                        .background(Color.Red) else Modifier
                    Row(background.clickable(
                        interactionSource = remember { MutableInteractionSource() }, indication = null,
                    ) {
                        // Cancel calls handleBack directly; the plain back button goes through the
                        // dispatcher, so whichever BackHandler is enabled, including the intro
                        // guard, handles it.
                        if (progress) handleBack() else callback?.onBackPressed()
                    }.then(if (progress) Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                    else Modifier), verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start) {
                        Text(
                            stringResource(if (progress) R.string.cancel else R.string.back),
                            style = MaterialTheme.typography.bodySmall,
                            color = if (progress) Color.White else AppColors.textPrimary
                        )
                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                // Only the method and search steps show the more-options icon, and tapping it
                // calls onRequestSkip.
                if (stepScreen is TransferMethodStepScreen || stepScreen is SearchNearbyDevicesStep) {
                    val interactionSource = remember { MutableInteractionSource() }

                    Icon(
                        painterResource(R.drawable.ic_more_options), stringResource(R.string.more_options),
                        Modifier.clickable(interactionSource = interactionSource,
                            indication = null) { onRequestSkip() },
                        tint = AppColors.textPrimary
                    )
                }
            }
            if (stepScreen.showsTopBar()) {
                // Example: an intro flow with 17 pages shows 16 dots, and page 1 highlights dot 0;
                // without intro the count and page are used as they are.
                val total = pagerState.pageCount
                StepIndicator(
                    count = total - (if (withIntro) 1 else 0),
                    selected = pagerState.currentPage - (if (withIntro) 1 else 0),
                    modifier = Modifier.padding(vertical = 20.dp),
                )
            }
        }
    }

    @Composable
    fun TransferFailureMonitor(pagerState: FilteredPagerState) {
        // The view model is scoped to this screen, so the monitor shares it with anything else on
        // the screen that asks for it the same way.
        val viewModel = koinScreenModel<TransferViewModel>()

        // Observe connection state
        val connectionState = viewModel.isActive.collectAsState()

        // Observe transfer progress state
        val transferProgressState = viewModel.progressState.collectAsState()

        // Observe connected device
        val connectedDevice = viewModel.connectedDevice.collectAsState()

        // Extract current page index once for use in launched effects
        val pageIndex = pagerState.currentPage

        // Runs on first composition and whenever the connection flag changes, and acts only while
        // the flag is true.
        LaunchedEffect(connectionState.value) {
            if (connectionState.value) {
                // Check if there's a pending transfer that needs to be resumed
                resumeTransferIfNeeded(viewModel, pagerState)
            }
        }

        // Monitor device, progress and page changes
        LaunchedEffect(
            connectedDevice.value, transferProgressState.value, pageIndex
        ) {
            // A change in any key cancels the running check and starts a new one, so each check
            // works on the latest device, progress and page.
            monitorTransfer(viewModel, pagerState, transferProgressState, connectedDevice)
        }
    }

    /** A transfer still running when the wizard comes back resumes on the progress page. */
    private suspend fun resumeTransferIfNeeded(viewModel: TransferViewModel, pagerState: FilteredPagerState) {
        // Acts only for a transfer marked in progress and not yet completed; otherwise the pager
        // stays where it is.
        if (viewModel.inProgressState.value && !viewModel.completedState.value) {
            viewModel.resumeTransferIfNeeded()
            pagerState.scrollToItem(TransferStep.Progress)
        }
    }

    /**
     * On the progress page: a finished transfer goes to the completion page, and a peer lost
     * before the end to the failure page.
     */
    private suspend fun monitorTransfer(
        viewModel: TransferViewModel,
        pagerState: FilteredPagerState,
        progress: State<TransferProgress>,
        connectedDevice: State<ConnectedDevice?>,
    ) {
        // If Progress has no entry in indexMap, the lookup gives null, which never equals the
        // current page, so nothing happens.
        if (pagerState.currentPage != pagerState.indexMap[TransferStep.Progress]) return
        when {
            // Completion is checked first, so a finished transfer goes to the complete page even
            // when the device is already gone.
            progress.value.complete || viewModel.completedState.value -> pagerState.scrollToItem(TransferStep.COMPLETE)
            // A missing device counts as failure only while the view model no longer reports a
            // transfer in progress.
            connectedDevice.value == null && !viewModel.inProgressState.value -> pagerState.scrollToItem(TransferStep.FAILED)
        }
    }

    /**
     * Back steps back through the pages the wizard went through; from the page where it started it
     * leaves the wizard.
     */
    private fun handleBack(
        pagerState: FilteredPagerState,
        navigator: Navigator?,
        initialPageIndex: Int,
        close: () -> Unit,
        scope: CoroutineScope,
    ) {
        // Scrolling runs in the remembered scope because scrollToPreviousPage suspends and this
        // handler does not.
        if (pagerState.currentPage > initialPageIndex) {
            scope.launch { pagerState.scrollToPreviousPage() }
        } else {
            close()
        }
    }

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // Scoped to the navigator rather than to this screen, so the same stopper can be shared by
        // other screens in this navigator.
        val stopper = navigator.koinNavigatorScreenModel<ConnectionStopper>()
        val context = LocalContext.current
        // Back is guarded only for the intro flow that has not been resumed: the intro cannot be
        // left with back. A resumed flow keeps normal back behaviour.
        if (withIntro) BackHandler(enabled = !resume) {}
        ScreenContent()
        // The stopAll call for the navigator-scoped stopper is handed to ScreenDisposer for this
        // screen.
        ScreenDisposer(this) {
            stopper.stopAll()
        }
    }
}
