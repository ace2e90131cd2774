/*
 * Forwards an action button click to the overlay controller's playback listener as an action
 * click.
 */
package com.tappx.ads;

public final class PostCallbackListener implements ActionButton.Callbacks {
    public final AdOverlayController owner;

    public PostCallbackListener(AdOverlayController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick() {
        AdOverlayController.getPlaybackListener(this.owner).onActionClicked();
    }
}
