/*
 * Handles the end of video playback for a release task. It stops progress updates, completes and
 * later hides the progress bar, shows the replay button and marks the task as not playing. It
 * reports completion at most once, then shows the end card or hides the video, and finally
 * notifies the task and marks it not visible.
 */
package com.tappx.ads;

import android.media.MediaPlayer;
import android.view.View;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ReleaseTask owner;

    public PlaybackCompletionListener(ReleaseTask task) {
        this.owner = task;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        ReleaseTask task = this.owner;
        ReleaseTask.markCompleted(task);
        ReleaseTask.stopProgressUpdates(task);
        ReleaseTask.getProgressBar(task).complete();
        ReleaseTask.getReplayButton(task).setVisibility(View.VISIBLE);
        task.setPlaying(false);
        ReleaseTask.updateCloseButton(task);
        // Completion is tracked only when playback has not failed and the VAST tracker's
        // completion count is still 0; the position and media URL are taken at this moment.
        if (!ReleaseTask.hasFailed(task) && ReleaseTask.getVastTracker(task).getCompletionCount() == 0) {
            ReleaseTask.getVastTracker(task).trackComplete(task.getCurrentPosition(), task.getMediaUrl());
            ReleaseTask.getEventTracker(task).track(TrackingEvent.COMPLETE);
        }
        if (ReleaseTask.hasEndCard(task)) {
            // With an end card, the image is shown only if a drawable has been loaded into it;
            // without one, the video container is removed from the layout.
            if (ReleaseTask.getEndCardImage(task).getDrawable() != null) {
                ReleaseTask.getEndCardImage(task).setVisibility(View.VISIBLE);
            }
        } else {
            ReleaseTask.getVideoContainer(task).setVisibility(View.GONE);
        }
        ReleaseTask.getProgressBar(task).hide();
        ReleaseTask.notifyCompleted(task);
        ReleaseTask.getVisibilityTracker(task).setVisible(false);
    }
}
