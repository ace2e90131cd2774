/*
 * Restarts the media player as soon as a seek finishes.
 */
package com.tappx.ads;

import android.media.MediaPlayer;

public final class PlaybackResumeListener implements MediaPlayer.OnSeekCompleteListener {
    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        mp.start();
    }
}
