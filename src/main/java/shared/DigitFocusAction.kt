/*
 * A no-argument function object that a digit field can hold as its backspace callback.
 */
package shared

import androidx.compose.ui.focus.FocusRequester
import verification.DigitsState

/**
 * Backspace in an empty digit field (kind 7, the only kind the code input uses): clears the
 * previous digit and moves the focus there. The first field has no previous one, so it does nothing.
 */
class DigitFocusAction(
    private val index: Int,
    private val state: DigitsState,
    private val requesters: List<FocusRequester>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 7 && index > 0) {
            // The digit list and the requesters are indexed alike, so both must hold an entry at
            // index - 1.
            state.digitsState[index - 1] = ""
            requesters[index - 1].requestFocus()
        }
    }
}
