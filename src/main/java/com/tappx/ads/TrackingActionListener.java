/*
 * Lets a TaskRunner drive one VastVideoController. Each action is forwarded to the controller's
 * matching static hook, and the hook's boolean is returned unchanged, so the runner can tell
 * whether the action took effect.
 */
package com.tappx.ads;

/**
 * Runs the actions of a video's stages on the video controller.
 */
public final class TrackingActionListener implements TaskRunner.ActionListener {
    public final VastVideoController owner;

    public TrackingActionListener(VastVideoController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isReady() {
        return VastVideoController.canRunAction(owner);
    }

    @Override
    public final void skipAd() {
        VastVideoController.skip(owner);
    }

    @Override
    public final boolean runDeferred(Runnable runnable) {
        return VastVideoController.defer(owner, runnable);
    }

    @Override
    public final boolean performClick() {
        return VastVideoController.performClick(owner);
    }

    @Override
    public final boolean openStore() {
        return VastVideoController.openStore(owner);
    }

    @Override
    public final boolean showEndcard() {
        // The end card is shown through the general state switch with the ENDCARD type, not
        // through a hook of its own.
        return VastVideoController.showState(owner, AdConfig2.AdType2.ENDCARD);
    }

    @Override
    public final boolean showLastFrame() {
        return VastVideoController.showLastFrame(owner);
    }

    @Override
    public final void close() {
        VastVideoController.close(owner);
    }
}
