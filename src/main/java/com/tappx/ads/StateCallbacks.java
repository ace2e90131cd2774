/*
 * Binds one InterstitialAdapterBase to an AdLoadController and turns the adapter's events into
 * listener notifications tagged with that adapter's ad format. The controller keeps a loading and
 * a showing callbacks slot; load results count only while this object fills the loading slot, and
 * failure only while it fills the showing slot, so events from a replaced adapter are ignored.
 */
package com.tappx.ads;

public final class StateCallbacks implements InterstitialAdapterBase.InterstitialListener2 {

    public final AdLoadController owner;
    public final InterstitialAdapterBase source;

    public StateCallbacks(AdLoadController owner, InterstitialAdapterBase source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void onReady() {
        AdLoadController.getListener(owner).notifyReady(source.getAdFormat());
    }

    @Override
    public final void onFailed() {
        AdLoadController loadController = owner;
        if (this != AdLoadController.getShowingCallbacks(loadController)) {
            return;
        }
        AdLoadController.getListener(loadController).notifyFailed(source.getAdFormat());
    }

    @Override
    public final void onError(AdErrorCode errorCode) {
        AdLoadController loadController = owner;
        if (this != AdLoadController.getLoadingCallbacks(loadController)) {
            return;
        }
        // Load errors go to the controller's own handling rather than straight to the listener.
        loadController.onLoadError();
    }

    @Override
    public final void onLoaded(InterstitialAdapterBase adapter) {
        AdLoadController loadController = owner;
        if (this != AdLoadController.getLoadingCallbacks(loadController)) {
            return;
        }
        // The timeout is cancelled and the loading slot cleared first, so a late timeout or a
        // repeated onLoaded cannot act again; the previous adapter is released before this one
        // becomes current and showing, and the listener is told last, once the controller already
        // points at the new adapter.
        loadController.cancelTimeout();
        AdLoadController.clearLoadingCallbacks(loadController);
        AdLoadController.releaseCurrentAdapter(loadController);
        loadController.resetRetries();
        AdLoadController.setShowingCallbacks(loadController, this);
        AdLoadController.setCurrentAdapter(loadController, source);
        AdLoadController.getListener(loadController).notifyLoaded(source.getAdFormat(), source);
    }

    @Override
    public final void onPrepare() {

    }

    @Override
    public final void onShown() {
        AdLoadController.getListener(owner).notifyShown(source.getAdFormat());
    }

    @Override
    public final void onClicked() {
        AdLoadController.getListener(owner).notifyClicked(source.getAdFormat());
    }

    @Override
    public final void onDismissed() {
        AdLoadController.getListener(owner).notifyClosed(source.getAdFormat());
    }

    @Override
    public final void onRewarded() {
        AdLoadController.getListener(owner).notifyRewarded(source.getAdFormat());
    }
}
