/*
 * Shows the duplicate-clearing step of the file selection flow. On entry it asks the connection
 * screen model to refresh the transfer files, then reads that model's duplicates holder. When any
 * of the holder's image, video, contact or calendar collections has entries, the step hands the
 * flattened copies, the current selections and their media sizes to the inherited ScreenContent.
 * It also passes a handler whose callbacks edit the holder's duplicate sets. Otherwise it shows a
 * card saying that nothing was found.
 */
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
import app.ui.theme.AppColors
import cafe.adriel.voyager.koin.getScreenModel
import app.handlers.FileSelectionHandler

/**
 * Inherits ScreenContent from FileSelectionStepContent and overrides Content to feed it duplicate
 * groups.
 */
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
        val connectionSM = getScreenModel<ConnectionViewModel>()
        val selection = connectionSM.duplicates
        // The duplicates are looked for in the selection once the step is shown.
        LaunchedEffect(Unit) { connectionSM.refreshTransferFiles() }

        // Only these four collections decide the branch. One non-empty group in any of them is
        // enough to show the full selection screen.
        val hasAnyDuplicates = selection.imageGroups.isNotEmpty() ||
                selection.videoGroups.isNotEmpty() ||
                selection.contactGroups.isNotEmpty() ||
                selection.calendarEvents.isNotEmpty()

        if (hasAnyDuplicates) {
            // The groups hold only the copies (the kept item is left out of them): what the send
            // worker deletes once the transfer is done.
            val images = selection.imageGroups.flatten()
            val videos = selection.videoGroups.flatten()
            val contacts = selection.contactGroups.flatten()
            val sizes = selection.fileQueryCalculator
            // Available sizes cover every flattened image and video copy, while selected sizes
            // cover the holder's current images and videos. Both are recomputed on each
            // recomposition. The handler is remembered with selection as key, so it is rebuilt
            // only when the model yields a holder that is not equal to the previous one.
            ScreenContent(
                images = images,
                videos = videos,
                contacts = contacts,
                calendarEvents = selection.calendarEvents,
                selectedImages = selection.images,
                selectedVideos = selection.videos,
                selectedContacts = selection.contacts,
                selectedCalendar = selection.calendarDuplicates,
                availableSizes = ItemValue(sizes.calculateMediaSize(images), sizes.calculateMediaSize(videos)),
                selectedSizes = ItemValue(
                    sizes.calculateMediaSize(selection.images),
                    sizes.calculateMediaSize(selection.videos),
                ),
                handler = remember(selection) {
                    // A contact toggle acts on the contact's whole group. The first group that
                    // contains the contact is added to or removed from contactDuplicates, so with
                    // groups [A, B] and [C], switching B on adds [A, B]. A contact that appears in
                    // no group is ignored. Each all-toggle first clears its set and refills it
                    // only when all is false: it adds every image, video or contact group, or
                    // every calendar event for the calendar set. As a result, all = true leaves
                    // the set empty.
                    FileSelectionHandler(
                        onContactToggle = { contact, selected ->
                            val group = selection.contactGroups.firstOrNull { contact in it } ?: return@FileSelectionHandler
                            if (selected) selection.contactDuplicates.add(group) else selection.contactDuplicates.remove(group)
                        },
                        onAllImagesToggle = { all -> selection.imageDuplicates.clear(); if (!all) selection.imageDuplicates.addAll(selection.imageGroups) },
                        onAllVideosToggle = { all -> selection.videoDuplicates.clear(); if (!all) selection.videoDuplicates.addAll(selection.videoGroups) },
                        onAllContactsToggle = { all -> selection.contactDuplicates.clear(); if (!all) selection.contactDuplicates.addAll(selection.contactGroups) },
                        onAllCalendarToggle = { all -> selection.calendarDuplicates.clear(); if (!all) selection.calendarDuplicates.addAll(selection.calendarEvents) },
                    )
                },
            )
        } else {
            // The check reads the holder's contents as of this composition, so this card is also
            // shown until groups appear there.
            NoDuplicatesContent()
        }
    }
}
