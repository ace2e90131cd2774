/*
 * Player listener that clears a loading flag once playback is ready. Other playback states leave
 * the flag unchanged, so it never sets loading back to true.
 */
package app.ui.components;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;

public final class PlaybackReadyListener implements Player.Listener {

    public final MutableState loading;

    public PlaybackReadyListener(MutableState loading) {
        this.loading = loading;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // 3 is Player.STATE_READY
        if (state == 3) {
            // Writing to the MutableState makes any composable reading it recompose.
            this.loading.setValue(Boolean.FALSE);
        }
    }
}
