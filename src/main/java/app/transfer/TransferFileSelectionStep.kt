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
import app.transfer4.LocalStepPagerState
import app.media.MediaType
import app.ui.components.MediaPickerSheet
import cafe.adriel.voyager.koin.koinScreenModel

class TransferFileSelectionStep : FileSelectionStepContent() {
    @Composable
    override fun Content() {
        val pagerState = LocalStepPagerState.current
        val connectedDevice = koinScreenModel<ConnectionViewModel>()
        val screenModel = koinScreenModel<TransferViewModel>()
        val state by screenModel.progressState.collectAsState()
        val sizes by connectedDevice.getTransferCapacityUseCase.observeEndpoint().collectAsState()
        var imgsDialogOpen by remember { mutableStateOf(false) }
        var vidsDialogOpen by remember { mutableStateOf(false) }
        // Runs once per entry into this composition, so a resumed transfer is restarted on first
        // show, not on every recomposition.
        LaunchedEffect(Unit) { screenModel.resumeTransferIfNeeded() }
        // Image and video sheets have separate flags, so both can be open at once if both are
        // toggled.
        if (imgsDialogOpen) {
            MediaPickerSheet(
                onDismiss = remember { { imgsDialogOpen = false } },
                files = (connectedDevice.fileSelector as CalendarViewModel).allMedia.filter { it.type == MediaType.IMAGE },
                selectedFiles = (connectedDevice.fileSelector as CalendarViewModel).selectedImages,
                onToggle = connectedDevice::onImageSectionClick
            )
        }
        if (vidsDialogOpen) {
            MediaPickerSheet(
                onDismiss = remember { { vidsDialogOpen = false } },
                files = (connectedDevice.fileSelector as CalendarViewModel).allMedia.filter { it.type == MediaType.VIDEO },
                selectedFiles = (connectedDevice.fileSelector as CalendarViewModel).selectedVideos,
                onToggle = connectedDevice::onVideoSectionClick
            )
        }
        // Every field casts fileSelector to CalendarViewModel; any other implementation throws
        // ClassCastException here.
        ScreenContent(
            videos = (connectedDevice.fileSelector as CalendarViewModel).allMedia.filter { it.type == MediaType.VIDEO },
            images = (connectedDevice.fileSelector as CalendarViewModel).allMedia.filter { it.type == MediaType.IMAGE },
            contacts = (connectedDevice.fileSelector as CalendarViewModel).contacts,
            calendars = (connectedDevice.fileSelector as CalendarViewModel).calendars,
            selectedVideos = (connectedDevice.fileSelector as CalendarViewModel).selectedVideos,
            selectedImages = (connectedDevice.fileSelector as CalendarViewModel).selectedImages,
            selectedContacts = (connectedDevice.fileSelector as CalendarViewModel).selectedContacts,
            selectedCalendars = (connectedDevice.fileSelector as CalendarViewModel).selectedCalendars,
            totalSize = (connectedDevice.fileSelector as CalendarViewModel).calendarSizes.value,
            selectedSize = (connectedDevice.fileSelector as CalendarViewModel).selectionSizes.value,
            progressState = state,
            callbacks = remember {
                // Remembered once, so the callbacks keep the first connectedDevice and
                // dialog-state instances captured at first composition.
                FileSelectionHandler(
                    onImagesClick = { imgsDialogOpen = !imgsDialogOpen },
                    onVideosClick = { vidsDialogOpen = !vidsDialogOpen },
                    onContactClick = connectedDevice::onContactToggle,
                    onAllImagesClick = connectedDevice::onAllImagesToggle,
                    onAllVideosClick = connectedDevice::onAllVideosToggle,
                    onAllContactsClick = connectedDevice::onAllContactsToggle,
                    onAllCalendarClick = connectedDevice::onAllCalendarToggle,
                )
            }
        )
        // Fires on first composition and again whenever the endpoint capacity value changes, each
        // time moving the pager back a page; a null pager state skips it.
        LaunchedEffect(sizes) {
            pagerState?.scrollToPreviousPage(pagerState.pageCount)
        }
    }
}
