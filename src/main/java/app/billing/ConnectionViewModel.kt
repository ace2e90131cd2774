package app.billing

import app.selection.CalendarDataSource
import app.selection.DuplicateScanner
import app.selection.TransferSnapshot
import app.usecase.ConnectionConnectHolder
import app.usecase.ConnectionHolder
import app.usecase.ConnectionHolderAlt
import app.usecase.ConnectionRepositoryHolder
import app.usecase.ConnectionStateReader
import app.usecase.ConnectionStopper
import app.usecase.DeviceDiscoveryHolder
import app.usecase.DeviceDiscoveryHolderFourth
import app.usecase.DeviceDiscoveryHolderThird
import app.usecase.RepositoryHolderFourth
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConnectionViewModel(
    private val connectToDeviceUseCase: ConnectionRepositoryHolder,
    private val sendPinConfirmationUseCase: ConnectionHolderAlt,
    private val observeConnectionStateUseCase: ConnectionStateReader,
    private val observePinConfirmationStateUseCase: ConnectionHolder,
    @Suppress("unused")
    private val observeDiscoveredDevicesUseCase: DeviceDiscoveryHolder,
    private val stopDeviceDiscoveryUseCase: DeviceDiscoveryHolderFourth,
    private val stopAdvertisingUseCase: DeviceDiscoveryHolderThird,
    private val stopAllConnectionsUseCase: ConnectionStopper,
    private val getTransferCapacityUseCase: RepositoryHolderFourth,
    private val fileSelector: CalendarDataSource,
    private val duplicateSelector: DuplicateScanner,
) : ScreenModel {
    private val pinConfirmationState = MutableStateFlow<Any?>(null)
    private val transferMutex = Mutex()

    /**
     * Lists are copied after the refresh, so the snapshot keeps its contents if the scanner is
     * rebuilt later.
     */
    suspend fun getTransferSnapshot(): TransferSnapshot {
        refreshTransferFiles()
        return TransferSnapshot(
            calendarEvents = duplicateSelector.calendarEvents.toList(),
            contactGroups = duplicateSelector.contactGroups.toList(),
            imageGroups = duplicateSelector.imageGroups.toList(),
            videoGroups = duplicateSelector.videoGroups.toList(),
        )
    }

    /**
     * Clearing before preparing starts the calendar data from an empty state instead of adding to
     * old data.
     */
    suspend fun resetTransferState() {
        fileSelector.clearCalendarData()
        fileSelector.prepareCalendarData()
    }

    /**
     * The mutex keeps concurrent callers from clearing and rebuilding the scanner at the same
     * time; a second caller waits and then skips, since the scanner is already prepared.
     */
    suspend fun refreshTransferFiles() {
        transferMutex.withLock {
            // Only rebuilt while the duplicate scanner is not prepared yet.
            if (!duplicateSelector.prepared) {
                // The selection is read before clearAll so the scanner is rebuilt from the current
                // choices only.
                val selectedImages = fileSelector.selectedImages
                val selectedVideos = fileSelector.selectedVideos
                val selectedCalendar = fileSelector.selectedGroups
                val selectedContacts = fileSelector.selectedDuplicates
                duplicateSelector.clearAll()
                duplicateSelector.prepareDuplicates(
                    selectedImages,
                    selectedVideos,
                    selectedCalendar,
                    selectedContacts,
                )
            }
        }
    }

    /**
     * Files are loaded before the selection, in one coroutine, so the selection is applied to the
     * loaded files.
     */
    fun loadSelectedFiles() {
        screenModelScope.launch {
            fileSelector.loadFiles()
            fileSelector.loadSelection()
        }
    }

    fun refreshTransferFilesInBackground() {
        screenModelScope.launch {
            refreshTransferFiles()
        }
    }

    /**
     * The emitted capacity replaces any earlier value in pinConfirmationState; only the latest one
     * is kept.
     */
    fun loadTransferCapacity() {
        screenModelScope.launch {
            val transferCapacity = getTransferCapacityUseCase()
            pinConfirmationState.emit(transferCapacity.capacity)
        }
    }
}
