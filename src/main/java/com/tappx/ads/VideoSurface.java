/*
 * A VideoView subclass that adds a release step for callers that are finished with the view.
 */
package com.tappx.ads;

import android.content.Context;
import android.widget.VideoView;

/**
 * The video view of a VAST ad.
 */
public class VideoSurface extends VideoView {
    public VideoSurface(Context context) {
        super(context);
    }

    /**
     * Stops playback and frees the player.
     */
    public void release() {
        stopPlayback();
    }
}
