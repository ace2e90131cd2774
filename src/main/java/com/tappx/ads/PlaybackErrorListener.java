/*
 * On a media player error, marks the task failed, stops playback, disables the controls, records
 * an error event, shows the error state and reports a general linear error with the current
 * position and media URL.
 */
package com.tappx.ads;

import android.media.MediaPlayer;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final ReleaseTask owner;

    public PlaybackErrorListener(ReleaseTask task) {
        this.owner = task;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        ReleaseTask task = this.owner;
        ReleaseTask.markFailed(task);
        task.stopPlayback();
        task.setControlsEnabled(false);
        ReleaseTask.getEventTracker(task).track(TrackingEvent.ERROR);
        ReleaseTask.showErrorState(task);
        ReleaseTask.getVastTracker(task).trackError(task.getCurrentPosition(), ErrorCode.GENERAL_LINEAR_ERROR, task.getMediaUrl());
        // Returning false makes MediaPlayer go on to call the completion listener, where the
        // failed flag keeps completion from being tracked.
        return false;
    }
}
