/*
 * Runs once the media player is prepared. It stores the player, reports the video size, records
 * the duration and tells the event tracker the video has loaded. It then applies mute, may request
 * the end card, syncs the mute button, starts progress updates and begins playback. It also
 * installs a seek listener so the player restarts after every seek.
 */
package com.tappx.ads;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ReleaseTask owner;
    public final VideoSizeListener sizeListener;

    public VideoPreparedListener(ReleaseTask task, VideoSizeListener listener) {
        this.owner = task;
        this.sizeListener = listener;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        ReleaseTask task = this.owner;
        ReleaseTask.setPlayer(task, mediaPlayer);
        int intrinsicWidth = mediaPlayer.getVideoWidth();
        int intrinsicHeight = mediaPlayer.getVideoHeight();
        VideoSizeListener videoSizeListener = this.sizeListener;
        videoSizeListener.onVideoSize(intrinsicWidth, intrinsicHeight);
        ReleaseTask.setVideoDuration(task, ReleaseTask.getVideoView(task).getDuration());
        // The view gives milliseconds, and dividing by 1000 gives seconds, so 15500 ms becomes
        // 15.5.
        float videoDurationInSeconds = ReleaseTask.getVideoDuration(task) / 1000.0f;
        ReleaseTask.getEventTracker(task).setDurationSeconds(videoDurationInSeconds);
        ReleaseTask.getEventTracker(task).onLoaded();
        ReleaseTask.onPlayerReady(task);
        ReleaseTask.applyMute(task, mediaPlayer);
        // The end card image is requested when autoplay is off or the task has an end card.
        if (!ReleaseTask.isAutoPlay(task) || ReleaseTask.hasEndCard(task)) {
            videoSizeListener.loadEndCard(ReleaseTask.getEndCardImage(task), ReleaseTask.getVastTracker(task).getCompanionUrl());
        }
        ReleaseTask.getMuteButton(task).setMuted(task.isMuted());
        ReleaseTask.startProgressUpdates(task);
        // Installed before playback starts, so any later seek restarts playback on completion.
        mediaPlayer.setOnSeekCompleteListener(new PlaybackResumeListener());
        ReleaseTask.startPlayback(task, mediaPlayer);
    }
}
