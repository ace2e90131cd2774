package app.transfer

import app.billing.ConnectionViewModel
import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.actions.DuplicateSelectionActions
import app.transfer4.LocalStepPagerState
import app.duplicates.DuplicatesSelection
import app.model.DuplicateSizes
import app.ui.components.ContentSelector
import app.ui.theme.AppColors
import cafe.adriel.voyager.koin.getScreenModel

class DeleteDuplicatesSelectionStep : FileSelectionStepContent() {

    /**
     * Rendered when no duplicates were found.
     */
    @Composable
    fun NoDuplicatesContent() {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp))
                .padding(horizontal = 12.dp),
            colors = CardDefaults.elevatedCardColors(containerColor = AppColors.cardBackground)
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 20.dp)
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = stringResource(R.string.duplicates_header),
                    style = MaterialTheme.typography.displaySmall
                )
                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.duplicates_no_content_text),
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                    color = AppColors.highlightText
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.duplicates_no_content_explanation),
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.duplicates_no_content_recommendation),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    @Composable
    override fun Content() {
        val pagerState = LocalStepPagerState.current
        val connectionSM = getScreenModel<ConnectionViewModel>()
        val connectionState = connectionSM.connectionManager.connectionState().collectAsState()
        var showFileSelector = remember { mutableStateOf(false) }
        var showDuplicateSelector = remember { mutableStateOf(false) }
        // The cast throws ClassCastException if duplicates is not a DuplicatesSelection.
        val selection = connectionSM.duplicates as DuplicatesSelection

        // Selected items are not checked here; with every duplicate list empty the no-duplicates
        // card is shown whatever is selected.
        val hasAnyDuplicates = selection.duplicateImages.isNotEmpty() ||
                selection.duplicateVideos.isNotEmpty() ||
                selection.duplicateContacts.isNotEmpty() ||
                selection.duplicateEvents.isNotEmpty()

        // Images and videos are picked in a ContentSelector dialog; contacts and events are picked
        // through actions instead.
        if (showFileSelector.value) {
            ContentSelector(
                { showFileSelector.value = false },
                selection.duplicateImages,
                selection.selectedImages,
                { connectionSM.onImagesSelected(it) }
            )
        }

        if (showDuplicateSelector.value) {
            ContentSelector(
                { showDuplicateSelector.value = false },
                selection.duplicateVideos,
                selection.selectedVideos,
                { connectionSM.onVideosSelected(it) }
            )
        }

        // remember has no keys, so these lambdas capture the first connectionSM and the two flags
        // and are never rebuilt on recomposition.
        val actions = remember {
            DuplicateSelectionActions(
                { showFileSelector.value = true },
                { showDuplicateSelector.value = true },
                { connectionSM.clearSelection() },
                { connectionSM.autoSelectOldest(it) },
                { connectionSM.onContactsSelected(it) },
                { connectionSM.onEventsSelected(it) },
                { connectionSM.onSelectionApplied(it) }
            )
        }

        // Sizes are recomputed on every recomposition of this branch.
        if (hasAnyDuplicates) {
            // Sizes of the current selection and of all found duplicates, per content type.
            val sizeCalculator = selection.sizeCalculator
            // An empty set gives 0 without calling the size calculator. Note that the argument
            // order here is images, videos, contacts, events.
            val selectedSizes = DuplicateSizes(
                if (selection.selectedImages.isNotEmpty()) sizeCalculator.filesSize(selection.selectedImages.toList()) else 0L,
                if (selection.selectedVideos.isNotEmpty()) sizeCalculator.filesSize(selection.selectedVideos.toList()) else 0L,
                if (selection.selectedContacts.isNotEmpty()) sizeCalculator.contactsSize(selection.selectedContacts) else 0L,
                if (selection.selectedEvents.isNotEmpty()) sizeCalculator.eventsSize(selection.selectedEvents) else 0L
            )
            // The lists go in as videos then images, while both DuplicateSizes list images first;
            // each call keeps its own order.
            ContentBody(
                selection.duplicateVideos,
                selection.duplicateImages,
                selection.duplicateContacts,
                selection.duplicateEvents,
                selection.selectedVideos,
                selection.selectedImages,
                selection.selectedContacts,
                selection.selectedEvents,
                DuplicateSizes(
                    if (selection.duplicateImages.isNotEmpty()) sizeCalculator.filesSize(selection.duplicateImages.toList()) else 0L,
                    if (selection.duplicateVideos.isNotEmpty()) sizeCalculator.filesSize(selection.duplicateVideos.toList()) else 0L,
                    if (selection.duplicateContacts.isNotEmpty()) sizeCalculator.contactsSize(selection.duplicateContacts) else 0L,
                    if (selection.duplicateEvents.isNotEmpty()) sizeCalculator.eventsSize(selection.duplicateEvents) else 0L
                ),
                selectedSizes,
                actions = actions
            )
        } else {
            NoDuplicatesContent()
        }

        // Restarts only when the connection state value changes; the old scroll is cancelled and a
        // new one begins.
        LaunchedEffect(connectionState.value) {
            ScrollOnConnectionStateChange(pagerState, connectionState)
        }
    }
}
