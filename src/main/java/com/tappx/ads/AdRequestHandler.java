/*
 * Contract for loading a full-screen ad. A caller sets a Listener, starts a load with request
 * parameters and a LoadingState, and can cancel or destroy it. The listener then hears either a
 * loaded adapter or a load error, followed by readiness, show, click, close and reward events for
 * that format.
 */
package com.tappx.ads;

import com.tappx.sdk.android.AdFormat;
import com.tappx.sdk.android.TappxAdError;

/**
 * Loads a full-screen ad: asks the server, then hands the ad to the first adapter that takes it.
 */
public interface AdRequestHandler {

    interface Listener {
        void notifyLoaded(AdFormat format, InterstitialAdapterBase adapter);

        void notifyLoadFailed(TappxAdError error);

        /**
         * The loaded ad could not be shown.
         */
        void notifyFailed(AdFormat format);

        void notifyReady(AdFormat format);

        void notifyShown(AdFormat format);

        void notifyClicked(AdFormat format);

        void notifyClosed(AdFormat format);

        void notifyRewarded(AdFormat format);
    }

    void setListener(Listener listener);

    /**
     * The LoadingState passed in belongs to this load only; a caller cancels that state to stop
     * it.
     */
    void request(RequestParams params, LoadingState state);

    void cancel();

    void destroy();
}
