package com.tappx.ads;

/**
 * Ad source that delivers its result asynchronously to a listener.
 */
public interface AdEventSource extends AdProviderBase {

    /**
     * One of the two methods reports the outcome of a load: a loaded ad with its adapter, or an
     * error code.
     */
    interface AdEventListener {
        void onAdLoaded(Ad ad, Adapter adapter);
        void onAdError(AdErrorCode errorCode);
    }

    void setListener(AdEventListener listener);

}
