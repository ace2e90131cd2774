/*
 * Passes every playback error's message to errorCallback, using "Unknown error" when the exception
 * has no message.
 */
package app.ui.components

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlayerErrorListener(val errorCallback: (String) -> Unit) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        errorCallback(error.message ?: "Unknown error")
    }
}
