/*
 * When playback ends, shows the view's completion overlay if it has one and marks the view
 * complete.
 */
package com.tappx.ads;

import android.media.MediaPlayer;
import android.view.View;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoAdView owner;

    public VideoCompletionListener(VideoAdView videoView) {
        this.owner = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        View overlay = VideoAdView.getCompletionOverlay(owner);
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
        // Set even when there is no overlay.
        owner.setComplete(true);
    }
}
