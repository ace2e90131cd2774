/*
 * Adapts player callbacks to a VideoDataSource: each callback becomes one or two calls on it, and
 * the controller keeps no state of its own.
 */
package com.tappx.ads;

import android.view.View;

/**
 * Feeds a video's playback events to its measurement session.
 */
public class VideoPlayerController implements AdEventListener {
    private final VideoDataSource dataSource;

    public VideoPlayerController(VideoDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onAdStarted() {
        // Start comes before impression, so the session is running when the impression is
        // recorded.
        dataSource.start();
        dataSource.impression();
    }

    @Override
    public void onAdCompleted() {
        dataSource.setEventListener(TrackingEvent.COMPLETE);
        // Completion is sent before stop, while the session still takes events.
        dataSource.stop();
    }

    @Override
    public void onAdError(TrackingEvent trackingEvent) {
        // Any event is passed on; the data source acts only on the playback ones it maps.
        dataSource.setEventListener(trackingEvent);
    }

    @Override
    public void onAdPaused() {
        dataSource.pause();
    }

    @Override
    public void onVolumeChanged(float volume) {
        dataSource.setVolume(volume);
    }

    @Override
    public void onViewAttached(View view, FriendlyObstructionType type) {
        dataSource.addObstruction(view, type);
    }
}
