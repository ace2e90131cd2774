/*
 * Shows a transfer's file-selection step, building its lists, selections and size totals from the
 * CalendarViewModel exposed as ConnectionViewModel's fileSelector. Contacts are rebuilt from
 * calendarSections and calendarSectionsCopy, and calendar events come from allVideos. The contact
 * and calendar toggles change those same collections and then call updateSelectionSizes, while the
 * image and video toggles go through setImagesSelected and setVideosSelected.
 */
package app.transfer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.billing.ConnectionViewModel
import app.billing.TransferViewModel
import app.calendar2.CalendarViewModel
import app.handlers.FileSelectionHandler
import app.media.MediaType
import cafe.adriel.voyager.koin.koinScreenModel
import app.model.ContactItem

class TransferFileSelectionStep : FileSelectionStepContent() {
    @Composable
    override fun Content() {
        val connectedDevice = koinScreenModel<ConnectionViewModel>()
        val screenModel = koinScreenModel<TransferViewModel>()
        // The selection is the CalendarViewModel the transfer sends from.
        val selection = connectedDevice.fileSelector as CalendarViewModel
        // Runs once per entry into this composition, so a resumed transfer is restarted on first
        // show, not on every recomposition; the device's files are loaded when none are yet.
        LaunchedEffect(Unit) {
            screenModel.resumeTransferIfNeeded()
            if (selection.allImages.isEmpty() && selection.calendarSections.isEmpty()) connectedDevice.loadSelectedFiles()
        }
        // Contacts are mapped to ContactItem by id, uri and name, and the selected ones are taken
        // from calendarSectionsCopy, the chosen subset of calendarSections.
        val contacts = selection.calendarSections.map { ContactItem(it.id, it.uri, it.name) }
        val selectedContacts = selection.calendarSectionsCopy.map { ContactItem(it.id, it.uri, it.name) }
        // ItemValue is filled in the order images, videos, contacts, events from each size
        // snapshot.
        val available = selection.calendarSizes.value
        val chosen = selection.selectionSizes.value
        ScreenContent(
            videos = selection.allImages.filter { it.type == MediaType.VIDEO },
            images = selection.allImages.filter { it.type == MediaType.IMAGE },
            contacts = contacts,
            calendarEvents = selection.allVideos,
            selectedVideos = selection.selectedVideos,
            selectedImages = selection.selectedImages,
            selectedContacts = selectedContacts,
            selectedCalendar = selection.calendarItems,
            availableSizes = ItemValue(available.images, available.videos, available.contacts, available.events),
            selectedSizes = ItemValue(chosen.images, chosen.videos, chosen.contacts, chosen.events),
            handler = remember(selection) {
                // Being remembered with selection as its key, the handler is rebuilt only when a
                // different view model instance is supplied.
                FileSelectionHandler(
                    onContactToggle = { contact, selected ->
                        val item = selection.calendarSections.firstOrNull { it.uri == contact.uri }
                        if (item != null) {
                            if (selected) selection.calendarSectionsCopy.add(item) else selection.calendarSectionsCopy.remove(item)
                        }
                        selection.updateSelectionSizes()
                    },
                    onAllImagesToggle = { all -> selection.setImagesSelected(!all) },
                    onAllVideosToggle = { all -> selection.setVideosSelected(!all) },
                    onAllContactsToggle = { all ->
                        selection.calendarSectionsCopy.clear()
                        if (!all) selection.calendarSectionsCopy.addAll(selection.calendarSections)
                        selection.updateSelectionSizes()
                    },
                    onAllCalendarToggle = { all ->
                        selection.calendarItems.clear()
                        if (!all) selection.calendarItems.addAll(selection.allVideos)
                        selection.updateSelectionSizes()
                    },
                )
            },
        )
    }
}
