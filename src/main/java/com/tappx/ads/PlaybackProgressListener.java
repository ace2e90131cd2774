/*
 * Receives progress ticks and lets the overlay controller handle each one; the progress view is
 * updated only when the controller reports that it did not handle the tick.
 */
package com.tappx.ads;

public final class PlaybackProgressListener implements ProgressSource.Listener {
    public final AdOverlayController owner;

    public PlaybackProgressListener(AdOverlayController controller) {
        this.owner = controller;
    }

    @Override
    public final void onProgress(long now) {
        AdOverlayController controller = this.owner;
        if (!AdOverlayController.handleProgress(controller, now)) {
            AdOverlayController.getProgressView(controller).update();
        }
    }
}
