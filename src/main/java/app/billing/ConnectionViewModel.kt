package app.billing

import androidx.compose.runtime.mutableStateListOf
import app.calendar2.CalendarViewModel
import app.calendar2.DuplicateRepository
import app.discovery.ConnectedDevice
import app.discovery.ConnectionState
import app.discovery.DiscoveredEndpoint
import app.discovery.PeerConnection
import app.discovery.SendPinJob
import app.media.MediaItem2
import app.model.ContactItem
import app.selection.CalendarDataSource
import app.selection.DuplicateScanner
import app.snapshot.TransferSnapshot
import app.transfer.data.DeviceConnectionProviderImpl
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConnectionViewModel(
    private val connectToDeviceUseCase: ConnectionRepositoryHolder,
    val sendPinConfirmationUseCase: ConnectionHolderAlt,
    private val observeConnectionStateUseCase: ConnectionStateReader,
    private val observePinConfirmationStateUseCase: ConnectionHolder,
    @Suppress("unused")
    private val observeDiscoveredDevicesUseCase: DeviceDiscoveryHolder,
    private val stopDeviceDiscoveryUseCase: DeviceDiscoveryHolderFourth,
    private val stopAdvertisingUseCase: DeviceDiscoveryHolderThird,
    private val stopAllConnectionsUseCase: ConnectionStopper,
    private val getTransferCapacityUseCase: RepositoryHolderFourth,
    val fileSelector: CalendarDataSource,
    private val duplicateSelector: DuplicateScanner,
) : ScreenModel {
    val pinConfirmationState = MutableStateFlow<Any?>(null)
    private val transferMutex = Mutex()

    /** The duplicates found in the selection, and the copies chosen for deletion. */
    val duplicates: DuplicateRepository
        get() = duplicateSelector as DuplicateRepository

    /** Marks every copy but the first of each duplicate group for deletion. */
    fun markOlderCopies() {
        val repository = duplicates
        repository.imageDuplicates.clear()
        repository.imageDuplicates.addAll(repository.imageGroups)
        repository.videoDuplicates.clear()
        repository.videoDuplicates.addAll(repository.videoGroups)
        repository.contactDuplicates.clear()
        repository.contactDuplicates.addAll(repository.contactGroups)
        repository.calendarDuplicates.clear()
        repository.calendarDuplicates.addAll(repository.calendarEvents)
    }

    /** The session with the peer, behind every connection use case. */
    private val peer: PeerConnection
        get() = (observeConnectionStateUseCase.connectionRepository as DeviceConnectionProviderImpl).connectionManager

    /** The devices found on the network. */
    val devices: StateFlow<Set<DiscoveredEndpoint>>
        get() = peer.discovery.endpointsState

    /** The paired peer, with its PIN once known; null while there is none. */
    val connectedDevice: StateFlow<ConnectedDevice?>
        get() = peer.pinnedEndpoint

    /** True once the PIN is confirmed, on either side. */
    val pinConfirmed: StateFlow<Boolean>
        get() = peer.runningFlow

    val connectionState: StateFlow<ConnectionState>
        get() = peer.connectionState

    fun observeConnectionStateUseCase(): StateFlow<ConnectedDevice?> = connectedDevice

    /** Opens a connection to [endpoint], retrying a few times, off the main thread. */
    fun connect(endpoint: DiscoveredEndpoint) {
        peer.endpointsState.update { it + endpoint }
        screenModelScope.launch(Dispatchers.IO) { peer.connectWithRetry(endpoint, 0) }
    }

    fun disconnect() {
        peer.closeConnection()
    }

    /** Stops looking for devices; this device stays visible to the others. */
    fun stopDiscovery() {
        peer.discovery.setDiscovering(false)
    }

    /** Stops the connection, the server and the discovery altogether. */
    fun stopConnection() {
        stopAllConnectionsUseCase.stopAll()
    }

    /** Looks for the peer again after it was lost, with this device visible as well. */
    fun tryReconnect() {
        peer.discovery.setAdvertising(true)
        peer.discovery.setDiscovering(true)
    }

    /**
     * The PIN shown on the other device was typed here: the peer is told, so both sides go on to
     * the configuration of the other device.
     */
    fun onPinEntered(device: ConnectedDevice?) {
        val pin = device?.pin ?: return
        peer.scope.launch { SendPinJob(peer, pin).run() }
    }

    /**
     * Lists are copied after the refresh, so the snapshot keeps its contents if the scanner is
     * rebuilt later.
     */
    suspend fun getTransferSnapshot(): TransferSnapshot {
        refreshTransferFiles()
        val duplicates = duplicateSelector as DuplicateRepository
        return TransferSnapshot(
            calendarEvents = duplicates.calendarEvents.toList(),
            contactGroups = duplicates.contactGroups.toList(),
            imageGroups = duplicates.imageGroups.toList(),
            videoGroups = duplicates.videoGroups.toList(),
        )
    }

    /**
     * Clearing before preparing starts the calendar data from an empty state instead of adding to
     * old data.
     */
    suspend fun resetTransferState() {
        val selection = fileSelector as CalendarViewModel
        selection.clearCalendarData()
        selection.prepareCalendarData()
    }

    /**
     * The mutex keeps concurrent callers from clearing and rebuilding the scanner at the same
     * time; a second caller waits and then skips, since the scanner is already prepared.
     */
    suspend fun refreshTransferFiles() {
        transferMutex.withLock {
            // Only rebuilt while the duplicate scanner is not prepared yet.
            val duplicates = duplicateSelector as DuplicateRepository
            if (!duplicates.prepared) {
                // The selection is read before clearAll so the scanner is rebuilt from the current
                // choices only.
                val selection = fileSelector as CalendarViewModel
                val selectedImages = mutableStateListOf<MediaItem2>().apply { addAll(selection.selectedImages) }
                val selectedVideos = mutableStateListOf<MediaItem2>().apply { addAll(selection.selectedVideos) }
                val selectedCalendar = mutableStateListOf<android.net.Uri>().apply { addAll(selection.selectedEvents) }
                val selectedContacts = mutableStateListOf<ContactItem>().apply {
                    addAll(selection.calendarSectionsCopy.map { ContactItem(it.id, it.uri, it.name) })
                }
                duplicates.clearAll()
                duplicates.prepareDuplicates(selectedCalendar, selectedContacts, selectedImages, selectedVideos)
            }
        }
    }

    /**
     * The files of the device are loaded for the selection.
     */
    fun loadSelectedFiles() {
        screenModelScope.launch {
            (fileSelector as CalendarViewModel).loadFiles()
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
            pinConfirmationState.emit(transferCapacity.capacityGb)
        }
    }
}
