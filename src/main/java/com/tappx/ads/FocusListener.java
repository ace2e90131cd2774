/*
 * Registered with a FocusManager, it answers each release by calling showCloseButton on the owning
 * VastVideoController.
 */
package com.tappx.ads;

/**
 * Once the video lets go, its close button shows.
 */
public final class FocusListener implements FocusManager.Listener {
    public final VastVideoController owner;

    public FocusListener(VastVideoController owner) {
        this.owner = owner;
    }

    @Override
    public final void onReleased() {
        owner.showCloseButton();
    }
}
