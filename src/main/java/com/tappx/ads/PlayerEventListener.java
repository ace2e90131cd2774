/*
 * Maps web-view player events onto the banner controller's status listener: start reports the ad
 * view as ready, pause reports a failed ad, and end reports a closed ad. The listener is fetched
 * from the controller on every event and skipped when null, so events arriving before one is set
 * or after it is cleared are dropped.
 */
package com.tappx.ads;

public final class PlayerEventListener implements AdWebView.PlayerListener {

    public final BannerAdController owner;

    public PlayerEventListener(BannerAdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        Logger2.debug("xhf99ytwwl8bVeOsPAy3pg");

        final BannerAdController owner = this.owner;
        final AppStatus2.Listener listener = BannerAdController.getListener(owner);
        if (listener != null) {
            // The view is read from the controller at event time, not when this listener was
            // created.
            listener.onViewReady(BannerAdController.getAdView(owner));
        }
    }

    @Override
    public final void onPause() {
        Logger2.debug("EO6JnLxOUsi6kIdAfPMA//Kib626NzkhHKkXIfYGxxc");

        final BannerAdController owner = this.owner;
        final AppStatus2.Listener listener = BannerAdController.getListener(owner);
        if (listener != null) {
            // A player pause is reported to the app as an ad failure, not as a pause.
            listener.onAdFailed();
        }
    }

    @Override
    public final void onEnd() {
        final BannerAdController owner = this.owner;
        final AppStatus2.Listener listener = BannerAdController.getListener(owner);
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
