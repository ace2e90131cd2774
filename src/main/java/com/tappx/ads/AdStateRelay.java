/*
 * Forwards the ad activity's callbacks to the listener held by the owning interstitial controller.
 * Each event becomes that listener's matching call: shown and clicked pass straight through, a
 * load becomes ready and a reward becomes rewarded. The listener is fetched from the controller on
 * every event rather than kept here.
 */
package com.tappx.ads;

public final class AdStateRelay implements AdActivityListener.Callbacks {
    public final InterstitialController owner;

    public AdStateRelay(InterstitialController controller) {
        this.owner = controller;
    }

    @Override
    public final void onShown() {
        InterstitialController.getListener(this.owner).onShown();
    }

    @Override
    public final void onClicked() {
        InterstitialController.getListener(this.owner).onClicked();
    }

    @Override
    public final void onClosed() {
        // Closing the activity is reported as a dismissal.
        InterstitialController.getListener(this.owner).onDismissed();
    }

    @Override
    public final void onFailed() {
        // Any activity failure is reported with the single internal-error code, so no detail from
        // the activity is passed on.
        InterstitialController.getListener(this.owner).onError(AdErrorCode.INTERNAL_ERROR);
    }

    @Override
    public final void onRewarded() {
        InterstitialController controller = this.owner;
        InterstitialController.getListener(controller).onRewarded();
    }

    /**
     * The markup rendered in the activity.
     */
    @Override
    public final void onLoaded() {
        InterstitialController.getListener(this.owner).onReady();
    }
}
