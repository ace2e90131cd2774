package app.billing

import app.device.ConnectedDevice
import app.filereceive.TransferWorkStatus
import app.selection.CalendarDataSource
import app.selection.DuplicateScanner
import app.setup.ConsentStore
import app.transfer.TransferProgressObserver
import app.usecase.ConnectionStateReader
import app.usecase.ConnectionStopper
import app.usecase.RepositoryHolder
import app.usecase.RepositoryHolderFourth
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Progress and state members such as inProgressState and completedState come from the
 * transferProgressObserver delegate, so this model reports exactly what that observer reports.
 */
class TransferViewModel(
    private val observeConnectionStateUseCase: ConnectionStateReader,
    private val getTransferCapacityUseCase: RepositoryHolderFourth,
    private val stopAllConnectionsUseCase: ConnectionStopper,
    @Suppress("unused")
    private val transferManager: TransferWorkStatus,
    private val transferProgressObserver: TransferProgressObserver,
    private val fileSelector: CalendarDataSource,
    private val duplicateSelector: DuplicateScanner,
    private val addVideoRewardCapacityUseCase: RepositoryHolder,
    private val userDefaults: ConsentStore,
) : ScreenModel,
    TransferProgressObserver by transferProgressObserver {
    private val connectedDeviceState = MutableStateFlow<ConnectedDevice?>(null)
    private val pinPromptState = MutableStateFlow<Any?>(null)
    private val transferInProgressState = MutableStateFlow(false)

    companion object {
        const val INITIAL_STATE_CODE = 0
    }

    /**
     * The connection observer starts with the screen model and is cancelled with screenModelScope
     * when the screen is disposed.
     */
    init {
        screenModelScope.launch {
            observeConnectionChanges()
        }
    }

    // Created after the init launch, as the coroutine may start right away.
    private val cancelRequested = MutableStateFlow(false)
    val cancelRequestedState: StateFlow<Boolean> = cancelRequested

    /**
     * Does nothing and logs when there is no connection or a transfer is still running; the
     * disconnect itself runs on the IO dispatcher.
     */
    fun disconnect() {
        if (observeConnectionStateUseCase.state.value == null) {
            ce.c.a.h("No connection to disconnect from")
            return
        }
        if (inProgressState.value) {
            ce.c.a.h("Transfer in progress, wait for it to complete before disconnecting")
            return
        }
        // The connection state is read again here, so a connection dropped after the first check
        // skips the launch.
        if (observeConnectionStateUseCase.state.value != null) {
            screenModelScope.launch(Dispatchers.IO) {
                disconnectDevice()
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
                resumeTransferAfterPause()
            }
        }
    }

    fun restartTransfers() {
        screenModelScope.launch {
            restartTransfersWork()
        }
    }
}
