/*
 * One listener class serves three controls, and the kind chosen at construction picks which
 * controller handler a click reaches.
 */
package com.tappx.ads;

/**
 * Clicks on the video's buttons: kind 0 is the close button, 1 the sound toggle, 2 the button of
 * the stage's own close step.
 */
public final class ViewEventListener implements CloseButton.ClickListener, SoundToggleView.OnToggleListener, InfoView.Listener {
    public final VastVideoController owner;
    public final int kind;

    public ViewEventListener(VastVideoController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        // Kind 0 goes to the close handler; every other kind goes to the stage handler.
        if (kind == 0) {
            VastVideoController.handleCloseClick(owner);
        } else {
            VastVideoController.handleStageClick(owner);
        }
    }

    @Override
    public final void onToggle() {
        // A toggle goes to the audio handler whatever the kind.
        VastVideoController.handleAudioToggle(owner);
    }
}
