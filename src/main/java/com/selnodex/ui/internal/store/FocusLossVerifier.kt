package com.selnodex.ui.internal.store

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Effect handler that debounces focus loss.
 *
 * Schedules a [Message.FocusLostConfirmed] input with the captured `(focusId, generation)`
 * pair after [FOCUS_LOSS_VERIFY_DELAY_MS].
 */
internal class FocusLossVerifier(
    private val scope: CoroutineScope,
) : EffectHandler {

    override fun handle(effect: Effect, dispatch: (Message) -> Unit) {
        if (effect !is Effect.VerifyFocusLost) return
        // The coroutine is not cancelled when a newer focus change arrives, so the receiver of
        // FocusLostConfirmed must compare focusId and generation against current state to drop
        // stale confirmations.
        scope.launch {
            delay(FOCUS_LOSS_VERIFY_DELAY_MS)
            dispatch(Message.FocusLostConfirmed(effect.focusId, effect.generation))
        }
    }

    private companion object {
        // Debounce window for focus-loss verification.
        const val FOCUS_LOSS_VERIFY_DELAY_MS = 150L
    }
}
