/*
 * Keeps one HTML interstitial response and its display settings, and launches them through
 * AdActivityLauncher on show. It exposes the listener to AdStateRelay through getListener.
 */
package com.tappx.ads;

import android.content.Context;

/**
 * Shows one HTML interstitial in {@code AdActivity} and relays the activity's events.
 */
public class InterstitialController {
    private final Context context;
    private final AdActivityLauncher launcher = new AdActivityLauncher();
    private InterstitialAdapterBase.InterstitialListener2 listener;
    private AdResponse ad;
    private AdConfig config;

    public InterstitialController(Context context) {
        this.context = context;
        // The relay reads the listener through getListener, so events reach whichever listener the
        // last load set.
        launcher.setListener(new AdStateRelay(this));
    }

    public static InterstitialAdapterBase.InterstitialListener2 getListener(InterstitialController controller) {
        return controller.listener;
    }

    /**
     * The markup needs no preparation, so the ad is loaded at once.
     */
    public void load(AdResponse ad, InterstitialAdapterBase.InterstitialListener2 listener, InterstitialAdapterBase adapter) {
        this.ad = ad;
        this.listener = listener;
        // Fullscreen and closable, sized to the ad, with the markup passed as extras.
        this.config = new AdConfig()
                .setFullscreen(true)
                .setClosable(true)
                .setWidth(ad.getWidth())
                .setHeight(ad.getHeight())
                .setExtras(ad.getMarkup());
        // Reported synchronously, before load returns.
        listener.onLoaded(adapter);
    }

    public void show() {
        if (ad != null) {
            launcher.show(context, ad.getContent(), config);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        launcher.destroy();
        // Cleared so that events relayed after destroy find no listener.
        listener = null;
    }
}
