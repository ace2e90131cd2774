/*
 * Relays interstitial lifecycle events from an InterstitialInstance to callbacks reached through
 * the owning InterstitialAdapter3's static accessors. Each handler ignores the instance argument
 * and uses only the owner, so one delegate serves whichever instance reports to it.
 */
package com.tappx.ads;

public final class AdLoaderDelegate implements InterstitialInstance.InstanceListener {

    /**
     * The adapter whose callbacks every event is routed to; set once and never replaced.
     */
    public final InterstitialAdapter3 owner;

    public AdLoaderDelegate(InterstitialAdapter3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(InterstitialInstance instance) {
        InterstitialAdapter3 adapter = owner;
        if (InterstitialAdapter3.getFailCallback(adapter) != null) {
            InterstitialAdapter3.getCloseCallback(adapter).onAdLoaded(adapter);
        }
    }

    @Override
    public final void onAdOpened(InterstitialInstance instance) {
        InterstitialAdapter3 adapter = owner;
        if (InterstitialAdapter3.getClickCallback(adapter) != null) {
            InterstitialAdapter3.getRewardCallback(adapter).onAdOpened(adapter);
        }
    }

    @Override
    public final void onAdNoFill(InterstitialInstance instance) {
        InterstitialAdapter3 adapter = owner;
        Adapter.LoadCallback listener = InterstitialAdapter3.getLoadListener(adapter);
        if (listener != null) {
            // No-fill is reported to the load callback as a failure with AdErrorCode.NO_FILL; with
            // no load listener set, the event is dropped.
            listener.onFailed(adapter, AdErrorCode.NO_FILL);
        }
    }

    @Override
    public final void onAdClosed(InterstitialInstance instance) {
        InterstitialAdapter3 adapter = owner;
        if (InterstitialAdapter3.getShowCallback(adapter) != null) {
            InterstitialAdapter3.getLoadCallback(adapter).onAdClosed(adapter);
        }
    }

    @Override
    public final void onAdShown(InterstitialInstance instance) {
        InterstitialAdapter3 adapter = owner;
        Adapter.LoadCallback listener = InterstitialAdapter3.getLoadListener(adapter);
        if (listener != null) {
            listener.onLoaded(adapter);
        }
        // The impression data is tracked whether or not a load listener was set, after that
        // listener has been notified.
        adapter.getEventTracker().track(InterstitialAdapter3.getAdInfo(adapter).getImpressionData());
    }

    @Override
    public final void onAdLeftApp(InterstitialInstance instance) {
        InterstitialAdapter3 adapter = owner;
        if (InterstitialAdapter3.getImpressionCallback(adapter) != null) {
            InterstitialAdapter3.getErrorCallback(adapter).onAdLeftApp(adapter);
        }
    }
}
