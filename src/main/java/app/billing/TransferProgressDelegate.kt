package app.billing

import app.transfer.TransferProgressObserver
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.launch

/**
 * Forwards every observer member to the delegate, so pausing or cancelling here acts on the shared
 * transfer.
 */
class TransferProgressDelegate(
    private val delegate: TransferProgressObserver,
) : TransferProgressObserver by delegate,
    ScreenModel {
    override val progressState get() = delegate.progressState
    override val isActive get() = delegate.isActive
    override val inProgressState get() = delegate.inProgressState
    override val completedState get() = delegate.completedState

    override suspend fun setPaused(paused: Boolean) {
        delegate.setPaused(paused)
    }

    override fun pause() {
        delegate.pause()
    }

    override fun resume() {
        delegate.resume()
    }

    override fun cancel() {
        delegate.cancel()
    }

    // Pauses and immediately unpauses the observed transfer.
    fun pulseProgress() {
        screenModelScope.launch {
            delegate.setPaused(true)
            delegate.setPaused(false)
        }
    }
}
