package app.billing

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import ads.AdsManager
import app.discovery.ConnectedDevice
import app.discovery.ConnectionState
import app.discovery.PeerConnection
import app.filereceive.TransferWorkStatus
import app.log.AdLog
import app.selection.CalendarDataSource
import app.selection.DuplicateScanner
import app.setup.ConsentStore
import app.transfer.TransferProgressObserver
import app.transfer.data.DeviceConnectionProviderImpl
import app.transfer.data.TransferCapacityStore
import app.ui.components.Default
import app.ui.components.Loading
import app.ui.components.UiState2
import app.usecase.ConnectionStateReader
import app.usecase.ConnectionStopper
import app.usecase.RepositoryHolder
import app.usecase.RepositoryHolderFourth
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.elbeno.elvizo.presentation.service.FileReceiverWorker
import com.weldedor.android.xmediator.core.api.XMediatorAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.discovery.InputReadyState

/**
 * Progress and state members such as inProgressState and completedState come from the
 * transferProgressObserver delegate, so this model reports exactly what that observer reports.
 */
class TransferViewModel internal constructor(
    private val observeConnectionStateUseCase: ConnectionStateReader,
    private val getTransferCapacityUseCase: RepositoryHolderFourth,
    private val stopAllConnectionsUseCase: ConnectionStopper,
    internal val transferManager: TransferWorkStatus,
    val transferProgressObserver: TransferProgressObserver,
    val fileSelector: CalendarDataSource,
    private val duplicateSelector: DuplicateScanner,
    private val addVideoRewardCapacityUseCase: RepositoryHolder,
    private val userDefaults: ConsentStore,
) : ScreenModel,
    TransferProgressObserver by transferProgressObserver {
    private val connectedDeviceState = MutableStateFlow<ConnectedDevice?>(null)

    /** The paired peer, null while there is none. */
    val connectedDevice: StateFlow<ConnectedDevice?> = connectedDeviceState

    // Created before the init launches, as their coroutines may start right away.
    private val cancelRequested = MutableStateFlow(false)
    val cancelRequestedState: StateFlow<Boolean> = cancelRequested

    companion object {
        const val INITIAL_STATE_CODE = 0

        /** The capacity a watched rewarded video adds. */
        const val BONUS_GB = 5.0

        // The unique works that TransferWorkStatus follows
        private const val SEND_WORK = "file_transfer_send"
        private const val RECEIVE_WORK = "file_transfer_receive"
    }

    /** The session with the peer. */
    private val peer: PeerConnection
        get() = (observeConnectionStateUseCase.connectionRepository as DeviceConnectionProviderImpl).connectionManager

    /**
     * The connection observer starts with the screen model and is cancelled with screenModelScope
     * when the screen is disposed.
     */
    init {
        screenModelScope.launch {
            observeConnectionChanges()
        }
    }

    private val capacity = MutableStateFlow<Double?>(null)

    /** The space left for transfers, in GB, null until it is read. */
    val capacityState: StateFlow<Double?> = capacity

    init {
        screenModelScope.launch { capacity.value = getTransferCapacityUseCase().capacityGb }
    }

    /**
     * Follows the paired peer; the side the peer connected to receives, once the PIN is confirmed.
     */
    private suspend fun observeConnectionChanges() = coroutineScope {
        launch { peer.pinnedEndpoint.collect { connectedDeviceState.value = it } }
        combine(peer.connectionState, peer.runningFlow) { state, running -> state is InputReadyState && running }
            .distinctUntilChanged()
            .collect { receiving -> if (receiving && !isActive.value) receiveTransfer() }
    }

    fun observeConnectionStateUseCase(): StateFlow<ConnectionState> = peer.connectionState

    /**
     * Does nothing and logs when there is no connection or a transfer is still running; the
     * disconnect itself runs on the IO dispatcher.
     */
    fun disconnect() {
        if (connectedDeviceState.value == null) {
            AdLog.info("No connection to disconnect from")
            return
        }
        if (inProgressState.value) {
            AdLog.info("Transfer in progress, wait for it to complete before disconnecting")
            return
        }
        // The connection state is read again here, so a connection dropped after the first check
        // skips the launch.
        if (connectedDeviceState.value != null) {
            screenModelScope.launch(Dispatchers.IO) {
                stopAllConnectionsUseCase.stopAll()
            }
        }
    }

    /**
     * Resumes only a transfer that is running and not yet complete; in any other state this call
     * does nothing.
     */
    fun resumeTransferIfNeeded() {
        if (inProgressState.value && !completedState.value) {
            screenModelScope.launch(Dispatchers.IO) {
                setPaused(false)
            }
        }
    }

    fun restartTransfers() {
        screenModelScope.launch {
            transferManager.cancelTransfers()
            startTransfer()
        }
    }

    /**
     * Sends the selection to the peer: the send work runs in the background and the button shows
     * the progress meanwhile. Without a peer nothing starts.
     */
    fun continueTransfer(buttonState: MutableState<UiState2>) {
        if (connectedDeviceState.value == null) {
            AdLog.warn("No peer to send to")
            return
        }
        buttonState.value = Loading()
        cancelRequested.value = false
        startTransfer()
        buttonState.value = Default
    }

    /** Receives what the peer sends. */
    fun receiveTransfer() {
        cancelRequested.value = false
        WorkManager.getInstance(peerContext()).enqueueUniqueWork(
            RECEIVE_WORK,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<FileReceiverWorker>().build(),
        )
    }

    private fun startTransfer() {
        WorkManager.getInstance(peerContext()).enqueueUniqueWork(
            SEND_WORK,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(sendWorker()).build(),
        )
    }

    // The send worker is the transfer part's; it is named here so these screens build without it.
    @Suppress("UNCHECKED_CAST")
    private fun sendWorker(): Class<out ListenableWorker> =
        Class.forName("com.elbeno.elvizo.presentation.service.FileTransferWorker") as Class<out ListenableWorker>

    private fun peerContext() = fileSelector.fileQueryCalculator.context

    /**
     * The connection state seen during a transfer; an error while moving data is logged with the
     * last speed, and the screens take the failure from the lost peer.
     */
    fun handleTransferState(speed: Long, state: ConnectionState) {
        if (state is app.discovery.Error && inProgressState.value) {
            AdLog.warn("Connection error during transfer at $speed B/s: ${state.message}")
        }
    }

    /** Asks for a stop: the screens confirm it before [cancel] runs. */
    fun requestCancel() {
        cancelRequested.value = true
    }

    /**
     * Shows a rewarded video; a watched one adds [BONUS_GB] to the transfer capacity.
     */
    fun requestBonus(activity: Activity) {
        val ads = AdsManager.getInstance()
        ads.onRewardedResult = { earned ->
            if (earned) {
                screenModelScope.launch {
                    (addVideoRewardCapacityUseCase.repository as TransferCapacityStore).addAdReward(BONUS_GB)
                    capacity.value = getTransferCapacityUseCase().capacityGb
                }
            }
        }
        XMediatorAds.rewarded.show(ads.rewardedPlacementId, activity, "upgrade")
    }

    /** The capacity left for transfers, in GB. */
    suspend fun capacityGb(): Double = getTransferCapacityUseCase().capacityGb
}
