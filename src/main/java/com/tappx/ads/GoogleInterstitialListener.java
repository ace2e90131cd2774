/*
 * Relays events from a GoogleInterstitialLoader to the InterstitialListener2 of the owning
 * InterstitialAdapter2, looking the listener up again on each event. Clicks, dismissals and shows
 * are passed straight through, and any load failure becomes a NO_FILL error. A successful load
 * first refreshes the owner's ad info from its request's ad data. Each handler skips the call when
 * no listener is set.
 */
package com.tappx.ads;

import com.tappx.internal.sdk.android.mediation.google.GoogleInterstitialLoader;

public final class GoogleInterstitialListener implements GoogleInterstitialLoader.Listener {

    public final InterstitialAdapter2 owner;

    public GoogleInterstitialListener(InterstitialAdapter2 interstitialAdapter2) {
        this.owner = interstitialAdapter2;
    }

    @Override
    public final void onInterstitialClicked(GoogleInterstitialLoader loader) {
        // Fetched on each event rather than held, so a listener set or cleared on the owner after
        // construction is honoured.
        InterstitialAdapterBase.InterstitialListener2 listener = InterstitialAdapter2.getListener(this.owner);
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public final void onInterstitialDismissed(GoogleInterstitialLoader loader) {
        InterstitialAdapterBase.InterstitialListener2 listener = InterstitialAdapter2.getListener(this.owner);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public final void onInterstitialFailed(GoogleInterstitialLoader interstitialLoader) {
        InterstitialAdapterBase.InterstitialListener2 listener = InterstitialAdapter2.getListener(this.owner);
        if (listener != null) {
            // The callback carries only the loader, so every failure is reported as NO_FILL.
            listener.onError(AdErrorCode.NO_FILL);
        }
    }

    @Override
    public final void onInterstitialLoaded(GoogleInterstitialLoader loader) {
        InterstitialAdapter2 owner = this.owner;

        // Ad info is updated before the listener hears of the load, so it reads the new data
        // inside onLoaded.
        owner.getAdInfo().update(InterstitialAdapter2.getRequest(owner).getAdData());

        InterstitialAdapterBase.InterstitialListener2 listener = InterstitialAdapter2.getListener(owner);

        if (listener != null) {
            // Passes the owner itself, so the listener acts on the adapter that loaded.
            listener.onLoaded(owner);
        }
    }

    @Override
    public final void onInterstitialShown(GoogleInterstitialLoader loader) {
        InterstitialAdapterBase.InterstitialListener2 listener = InterstitialAdapter2.getListener(this.owner);
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    public final void onLeaveApplication(GoogleInterstitialLoader interstitialLoader) {
        // Currently ignoring this event
    }
}
