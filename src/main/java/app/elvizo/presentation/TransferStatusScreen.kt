/*
 * Shows a transfer's live progress from TransferProgressDelegate, with an ETA, a completion card,
 * haptic cues and navigation once the transfer ends. Content collects the delegate's progress and
 * completed flows. It starts the model once, and when completed turns true it replaces the whole
 * navigator stack with nextScreen. A third effect plays haptics on each progress change.
 * ScreenContent draws a scaffold whose cancel button pops the screen, and TransferProgressCard
 * refreshes a clock every second to extrapolate the remaining time from the time since the card
 * first appeared.
 */
package app.elvizo.presentation

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.TransferProgressDelegate
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import app.model.TransferProgress
import app.transfer.TransferProgressContentContainer
import app.transfer.TransferProgressVariant
import app.ui.components.CardContent
import app.ui.theme.AppColors
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator

/**
 * Screen that displays transfer status with progress updates
 */
class TransferStatusScreen : Screen {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.current
        // koinScreenModel ties the model to this screen, so recompositions reuse the same
        // instance.
        val screenModel = koinScreenModel<TransferProgressDelegate>()
        val haptic = LocalHapticFeedback.current

        val progress by screenModel.delegate.progressState.collectAsState()
        val completed by screenModel.delegate.completedState.collectAsState()

        // remember keeps the flag across recompositions but resets it if the screen leaves
        // composition, so the start haptic plays once per visit.
        var hasPlayedStartHaptic by remember { mutableStateOf(false) }

        ScreenContent(progress)

        // Handle completion
        LaunchedEffect(completed) {
            // The effect reruns each time completed changes, but only a true value navigates; with
            // no navigator nothing happens.
            if (completed) {
                navigator?.replaceAll(screenModel.nextScreen())
            }
        }

        // Start observing the transfer
        LaunchedEffect(Unit) {
            // Keyed on Unit, so start runs once when Content enters composition and is not
            // repeated on recomposition.
            screenModel.start()
        }

        // Provide haptic feedback on progress
        LaunchedEffect(progress.progress) {
            // Branch order matters: the first positive value always takes the start branch, so a
            // jump straight from 0 to 1 plays only the start haptic and never the completion one.
            progress.let { prog ->
                // Start of transfer
                if (!hasPlayedStartHaptic && prog.progress > 0f) {
                    hasPlayedStartHaptic = true
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                }
                // Completion
                else if (prog.progress >= 1f) {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                }
                // Periodic feedback (every 25%)
                else if (prog.progress > 0.25f && prog.progress < 0.26f) {
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                } else if (prog.progress > 0.5f && prog.progress < 0.51f) {
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                } else if (prog.progress > 0.75f && prog.progress < 0.76f) {
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                }
            }
        }
    }

    /**
     * TopAppBar is an experimental Material3 API and needs this opt-in.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ScreenContent(transferProgress: TransferProgress) {
        val navigator = LocalNavigator.current
        Scaffold(
            modifier = Modifier,
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.transferring_title)) },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = AppColors.Background,
                        titleContentColor = AppColors.OnSurface
                    ),
                    actions = {
                        TextButton(
                            onClick = {
                                navigator?.pop()
                            }
                        ) {
                            // Cancel only pops this screen; nothing here calls into the screen
                            // model.
                            Text(stringResource(R.string.cancel), color = Color.Red)
                        }
                    }
                )
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TransferProgressCard(transferProgress)

                // The completion card depends on the progress value, not on the completed flag, so
                // it can show briefly before navigation replaces the screen.
                if (transferProgress.progress >= 1f) {
                    TransferCompleteCard()
                }
            }
        }
    }

    @Composable
    private fun TransferProgressCard(prog: TransferProgress) {
        // Elapsed time is measured from the card's first composition, not from when the transfer
        // actually began.
        val startTimestamp = remember { System.currentTimeMillis() }
        // Force recomposition for continuous timer updates
        val currentTimeMillis = remember { mutableStateOf(System.currentTimeMillis()) }
        
        // Update time every second for continuous timer
        LaunchedEffect(Unit) {
            // The loop ends when the card leaves composition, because the effect's coroutine is
            // cancelled at delay.
            while (true) {
                kotlinx.coroutines.delay(1000)
                // Each write triggers a recomposition that recomputes elapsedMs and the ETA.
                currentTimeMillis.value = System.currentTimeMillis()
            }
        }
        
        // Calculate ETA using actual elapsed time since start
        val elapsedMs = currentTimeMillis.value - startTimestamp
        
        // Don't show ETA until:
        // 1. Progress has started (> 0.001)
        // 2. We have at least 3 seconds of data for more accurate estimation
        // 3. Progress is not yet complete
        val eta = if (prog.progress > 0.001f && elapsedMs > 3000 && prog.progress < 1f) {
            // Extrapolate remaining time from current progress, never negative, in seconds
            val remainingSeconds =
                ((1f - prog.progress) * elapsedMs / prog.progress).toLong().coerceAtLeast(0L) / 1000
            
            // Format ETA as h m s based on available units (only show non-zero values)
            val hours = remainingSeconds / 3600
            // For progress 0.25 after 12000 ms: 0.75 * 12000 / 0.25 = 36000 ms, giving 36 s, so
            // hours and minutes are 0 and the result is "36s".
            val minutes = (remainingSeconds % 3600) / 60
            val seconds = remainingSeconds % 60
            
            when {
                // Zero middle units are still printed when a larger unit exists: 3605 s gives "1h
                // 0m 5s".
                hours > 0 -> "${hours}h ${minutes}m ${seconds}s"
                minutes > 0 -> "${minutes}m ${seconds}s"
                else -> "${seconds}s"
            }
        } else {
            // No ETA during the first 3 s, before progress passes 0.001, or once progress reaches
            // 1.
            null
        }

        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            colors = CardDefaults.elevatedCardColors(
                containerColor = AppColors.cardBackground
            )
        ) {
            // The nullable eta is passed through as-is, so the container decides what to draw
            // without one.
            TransferProgressContentContainer(TransferProgressVariant.Elevated, prog, eta)
        }
    }

    @Composable
    private fun TransferCompleteCard() {
        // Strings are resolved here, in composable scope, before being handed to CardContent.
        val title = stringResource(R.string.transfer_completed_title)
        val message = stringResource(R.string.transfer_completed_message)
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            colors = CardDefaults.elevatedCardColors(
                containerColor = AppColors.cardBackground
            ),
            content = CardContent(title, message, 0)
        )
    }

    @Composable
    private fun LoadingCard() {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            colors = CardDefaults.elevatedCardColors(
                containerColor = AppColors.cardBackground
            ),
            content = {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    // An indeterminate spinner centred inside a padded card that matches the other
                    // cards' style.
                    CircularProgressIndicator()
                }
            }
        )
    }
}
