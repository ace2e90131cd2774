/*
 * Runs the duplicate-cleaning step of the wizard. Entering it refreshes the transfer files through
 * the shared ConnectionViewModel. The two card buttons and the bottom bar only move the pager,
 * though the second button first refreshes again and marks the older copies. Content wires the
 * callbacks, ScreenContent wraps the card content in an elevated card, and BottomBarContent draws
 * the skip button the wizard places because hasBottomBar is true.
 */
package app.transfer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.billing.ConnectionViewModel
import app.paging.TransferStep
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import app.ui.theme.AppColors
import cafe.adriel.voyager.koin.koinScreenModel
import kotlinx.coroutines.launch

/**
 * Offers to clean the duplicates out of the selection before it is sent: choosing them one by one,
 * or marking every older copy at once; either way the duplicate list comes next. Skipping goes on
 * to the transfer space check.
 */
class ClearDuplicateFilesStep : ComposableScreen() {
    override val hasTopBar: Boolean
        get() = true

    override val hasBottomBar: Boolean
        get() = true

    @Composable
    override fun Content() {
        val pagerState = LocalStepPagerState.current
        val viewModel = koinScreenModel<ConnectionViewModel>()
        val scope = rememberCoroutineScope()
        // The duplicates of the selection are looked for while the choice is on screen.
        LaunchedEffect(Unit) { viewModel.refreshTransferFiles() }
        // ScreenContent is given enabled true every time, whatever the state of the refresh.
        ScreenContent(
            enabled = true,
            onPrimaryClick = { scope.launch { pagerState?.scrollToItem(TransferStep.SELECT_DUPLICATES) } },
            onSecondaryClick = {
                scope.launch {
                    // These calls run in order in one coroutine: the marking is called after the
                    // refresh, and the duplicates step is scrolled to only after both calls have
                    // returned.
                    viewModel.refreshTransferFiles()
                    viewModel.markOlderCopies()
                    pagerState?.scrollToItem(TransferStep.SELECT_DUPLICATES)
                }
            },
        )
    }

    @Composable
    fun ScreenContent(enabled: Boolean, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit) {
        ElevatedCard(
            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp).padding(horizontal = 12.dp),
            colors = CardDefaults.elevatedCardColors(containerColor = AppColors.cardBackground),
        ) {
            // The card content is a composable lambda that is built here and then run in the
            // card's column scope.
            ClearDuplicateFilesCardContent(onPrimaryClick, onSecondaryClick, enabled).invoke(this)
        }
    }

    @Composable
    override fun BottomBarContent() {
        val pagerState = LocalStepPagerState.current
        val scope = rememberCoroutineScope()
        Box(Modifier.fillMaxWidth().padding(bottom = 32.dp), contentAlignment = Alignment.Center) {
            // Skipping neither refreshes nor marks anything; it only scrolls the pager, and does
            // nothing when no pager is provided.
            TextButton(onClick = { scope.launch { pagerState?.scrollToItem(TransferStep.UPGRADE) } }) {
                Text(stringResource(R.string.upgrade_skip_btn), color = AppColors.textPrimary)
            }
        }
    }
}
