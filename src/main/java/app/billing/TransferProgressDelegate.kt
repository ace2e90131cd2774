package app.billing

import app.elvizo.presentation.HomeScreen
import app.paywall.PremiumState
import app.transfer.TransferProgressObserver
import cafe.adriel.voyager.core.screen.Screen
import kotlinx.coroutines.flow.StateFlow
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.launch

/**
 * Forwards every observer member to the delegate, so pausing or cancelling here acts on the shared
 * transfer.
 */
class TransferProgressDelegate(
    val delegate: TransferProgressObserver,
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

    /** Following the transfer un-pauses it, so a paused one goes on while it is watched. */
    fun start() {
        resume()
    }

    /** Where a finished transfer leads: home. */
    fun nextScreen(): Screen = HomeScreen()

    /** The premium state, as the settings show it. */
    fun premiumFlow(): StateFlow<Boolean> = PremiumState.premiumFlow

    /** Asks the purchase manager for a fresh profile, which updates [premiumFlow]. */
    fun updatePremiumState() {
        PremiumState.activeManager?.refreshProfile()
    }

    // Pauses and immediately unpauses the observed transfer.
    fun pulseProgress() {
        screenModelScope.launch {
            delegate.setPaused(true)
            delegate.setPaused(false)
        }
    }
}
