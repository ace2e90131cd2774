/*
 * Forwards a close button click to the overlay controller's playback listener as a close click.
 */
package com.tappx.ads;

public final class ReplayListener implements CloseButton.ClickListener {
    public final AdOverlayController owner;

    public ReplayListener(AdOverlayController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick() {
        AdOverlayController.getPlaybackListener(this.owner).onCloseClicked();
    }
}
