/*
 * Implements TaskRunner.ActionListener by forwarding each action to the wrapped ReleaseTask
 * through its static helpers. Callers can then click, close, open the endcard or store target,
 * show the last frame, toggle sound and defer work on that player.
 */
package com.tappx.ads;

import android.media.MediaPlayer;

public final class VideoPlayerCallbacks implements TaskRunner.ActionListener {
    public final ReleaseTask player;

    public VideoPlayerCallbacks(ReleaseTask player) {
        this.player = player;
    }

    @Override
    public final boolean performClick() {
        // The click only runs when isReady reports true, and the same flag is returned so the
        // caller knows whether it happened.
        boolean ready = isReady();
        if (ready) {
            ReleaseTask.handleClick(this.player);
        }
        return ready;
    }

    @Override
    public final void close() {
        ReleaseTask player = this.player;
        // Playback is stopped before finish is called.
        ReleaseTask.stopPlayback(player);
        ReleaseTask.finish(player);
    }

    @Override
    public final boolean showEndcard() {
        return ReleaseTask.openClickTarget(this.player, ClickTargets.Type.ENDCARD);
    }

    @Override
    public final boolean showLastFrame() {
        return ReleaseTask.showLastFrame(this.player);
    }

    @Override
    public final boolean openStore() {
        return ReleaseTask.openClickTarget(this.player, ClickTargets.Type.STORE_LINK);
    }

    @Override
    public final void skipAd() {
        // Flips the sound toggle, then applies the new state: volume 1.0 on both channels when
        // sound is now on, and 0.0 when it is off.
        ReleaseTask release = this.player;
        ReleaseTask.getSoundToggle(release).toggle();
        boolean soundOn = ReleaseTask.getSoundToggle(release).isSoundOn();
        float f = soundOn ? 1.0f : 0.0f;
        MediaPlayer mediaPlayer = ReleaseTask.getMediaPlayer(release);
        boolean hasPlayer = true;
        if (mediaPlayer == null) {
            hasPlayer = false;
        }
        // The volume only changes when the player is not released and a MediaPlayer exists. An
        // exception from setVolume is swallowed, and the recorded sound level and flag are then
        // left as they were.
        if (!ReleaseTask.isReleased(release) & hasPlayer) {
            try {
                mediaPlayer.setVolume(f, f);
                ReleaseTask.setSoundLevel(release, soundOn ? 1 : 0);
                ReleaseTask.setSoundEnabled(release, soundOn);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final boolean isReady() {
        ReleaseTask player = this.player;
        // Readiness comes from checkClickable for the player's current state, with false as its
        // third argument.
        return ReleaseTask.checkClickable(player, player.getCurrentState(), false);
    }

    @Override
    public final boolean runDeferred(Runnable runnable) {
        ReleaseTask player = this.player;
        // Work is deferred only while the video is playing, not buffering, and the deferred
        // actions can take more. Otherwise false is returned and nothing is queued.
        if (ReleaseTask.getVideoView(player).isPlaying() && !ReleaseTask.isBuffering(player)
                && ReleaseTask.getDeferredActions(player).canDefer()) {
            return ReleaseTask.getDeferredActions(player).defer(runnable);
        }
        return false;
    }

}
