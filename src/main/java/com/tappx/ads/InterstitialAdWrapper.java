/*
 * Connects a TappxInterstitial to the loading pipeline. Requests go to an AdRequestHandler, and
 * its results come back through the listener adapter and the static dispatch methods, which
 * forward to the TappxInterstitialListener. A loaded ad is held in readyAd until show plays it, or
 * until a new load, a release or destroy discards it. The ignoreNextEvent flag silences the next
 * load success or failure once.
 */
package com.tappx.ads;

import android.content.Context;

import com.tappx.sdk.android.AdFormat;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

public class InterstitialAdWrapper extends BaseAdController {

    private final TappxInterstitial interstitial;
    private TappxInterstitialListener listener;
    private final AdRequestHandler adController;
    private Ad adLoader;
    /**
     * When true, the next load success or failure is dropped and the flag is cleared. loadAd
     * resets it to false.
     */
    private boolean ignoreNextEvent;
    private boolean closable;
    private AdLoadSource readyAd;
    /**
     * Created during field initialisation and handed to the request handler in the constructor, so
     * the handler's callbacks reach this wrapper.
     */
    private AdRequestHandler.Listener adListener = new InterstitialListenerAdapter(this);

    public InterstitialAdWrapper(TappxInterstitial interstitial, Context context) {
        super(context, AdFormat.INTERSTITIAL);

        this.interstitial = interstitial;

        adController = AdPipelineFactory.getInstance(context).createRequestHandler();
        adController.setListener(adListener);
    }

    /**
     * These static accessors take the wrapper as an argument, so code outside this class can read
     * and change its private state and trigger its private notifications.
     */
    public static TappxInterstitial getInterstitial(InterstitialAdWrapper wrapper) {
        return wrapper.interstitial;
    }

    public static TappxInterstitialListener getListener(InterstitialAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static boolean isIgnoringNextEvent(InterstitialAdWrapper wrapper) {
        return wrapper.ignoreNextEvent;
    }

    public static boolean isClosable(InterstitialAdWrapper wrapper) {
        return wrapper.closable;
    }

    public static void setAdLoader(InterstitialAdWrapper wrapper, Ad adLoader) {
        wrapper.adLoader = adLoader;
    }

    public static void setReadyAd(InterstitialAdWrapper wrapper, AdLoadSource readyAd) {
        wrapper.readyAd = readyAd;
    }

    public static void dispatchLoadFailed(InterstitialAdWrapper wrapper, TappxAdError error) {
        wrapper.notifyLoadFailed(error);
    }

    public static void dispatchReleaseReadyAd(InterstitialAdWrapper wrapper) {
        wrapper.releaseReadyAd();
    }

    public static void dispatchLoaded(InterstitialAdWrapper wrapper) {
        wrapper.notifyLoadedInternal();
    }

    public void show() {
        notifyShown();
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestAd(LoadingState state) {
        adController.request(getRequestParams(), state);
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        adController.cancel();
    }

    private void notifyLoadFailed(TappxAdError error) {
        if (ignoreNextEvent) {
            ignoreNextEvent = false;
            return;
        }

        if (this.listener != null) {
            this.listener.onInterstitialLoadFailed(interstitial, error);
        }
    }

    private void releaseReadyAd() {
        if (readyAd != null) {
            readyAd.release();
            readyAd = null;
        }
    }

    private void notifyLoadedInternal() {
        if (ignoreNextEvent) {
            ignoreNextEvent = false;
            return;
        }

        if (listener != null) {
            listener.onInterstitialLoaded(interstitial);
        }
    }

    private void notifyShown() {
        // Without a ready ad, show does nothing, not even logging.
        if (!hasReadyAd()) {
            return;
        }

        log(showLogMessage);

        if (readyAd != null) {
            // The listener hears onInterstitialShown before the ad is shown. readyAd is cleared
            // afterwards, so each loaded ad can be shown only once.
            if (listener != null) {
                listener.onInterstitialShown(interstitial);
            }
            readyAd.show();
            readyAd = null;
        }
    }

    private void log(String message) {
        Logger2.log(message);
    }

    @Override
    public void onAdLoadFailed(TappxAdError error) {
        if (ignoreNextEvent) {
            ignoreNextEvent = false;
            return;
        }

        if (listener != null) {
            listener.onInterstitialLoadFailed(interstitial, error);
        }
    }

    public boolean hasReadyAd() {
        return readyAd != null;
    }

    @Override
    public void loadAd(AdRequest adRequest) {
        // Any ad still waiting from an earlier load is released before a new request starts.
        releaseReadyAd();
        ignoreNextEvent = false;
        super.loadAd(adRequest);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The listener is cleared first, so releasing the ad and destroying the handler report
        // nothing to the app.
        setListener(null);
        adLoader = null;
        releaseReadyAd();
        adController.destroy();
    }
}
