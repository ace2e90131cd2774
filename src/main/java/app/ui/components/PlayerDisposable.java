/*
 * Cleanup run when a disposable effect leaves composition: it detaches the readiness listener from
 * the player and then releases the player. After dispose the player must not be used again.
 */
package app.ui.components;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerDisposable implements DisposableEffectResult {

    public final ExoPlayer player;

    public final PlaybackReadyListener listener;

    public PlayerDisposable(ExoPlayer player, PlaybackReadyListener listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        // The listener is removed before release, so no state callback reaches it while the player
        // shuts down.
        this.player.removeListener(this.listener);
        this.player.release();
    }
}
