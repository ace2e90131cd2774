/*
 * Carries out a focus command by hiding the soft keyboard, waiting for the IME to close, and
 * clearing focus. It then dispatches FocusCommandConsumed so the command is acknowledged.
 */
package com.selnodex.ui.internal.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.selnodex.ui.internal.store.FocusCommand
import com.selnodex.ui.internal.store.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun CoroutineScope.focusEffect(
    focusCommand: FocusCommand,
    viewModel: FlowViewModel,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    dispatch: (Message) -> Unit,
    imeVisible: State<Boolean>,
) {
    if (focusCommand.focusId != null) {
        // Commands with a focus id first wait two frames, so the check below sees the state after
        // those frames.
        repeat(2) { withFrameNanos { } }
        // Stops here if the command changed during the wait, so a superseded command is neither
        // run nor marked consumed.
        if (viewModel.state?.ui?.focusCommand != focusCommand) return
    }

    // Hide the keyboard, then wait up to 500 ms for it to close
    // before clearing focus.
    keyboardController?.hide()
    withTimeoutOrNull(500) { snapshotFlow { imeVisible.value }.first { !it } }
    focusManager.clearFocus()
    dispatch(Message.FocusCommandConsumed)
}
