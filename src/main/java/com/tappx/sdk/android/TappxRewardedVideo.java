/*
 * Loads and shows one rewarded ad at a time. The inner Controller sends requests through an
 * AdRequestHandler from AdPipelineFactory and, as that handler's listener, receives the loaded
 * adapter and every later event. It stores the adapter in loadedAd and turns each notify call into
 * the matching listener method. show hands the stored ad over and clears it, so a non-null field
 * means loaded and not yet shown.
 */
package com.tappx.sdk.android;

import android.content.Context;

import com.tappx.ads.AdLoadSource;
import com.tappx.ads.AdPipelineFactory;
import com.tappx.ads.AdRequestHandler;
import com.tappx.ads.BaseAdController;
import com.tappx.ads.InterstitialAdapterBase;
import com.tappx.ads.LoadingState;

/**
 * A rewarded video: load it, show it when {@link #isReady()}, and the listener hears
 * {@code onRewardedVideoCompleted} once the video has been watched.
 */
public class TappxRewardedVideo {
    private final Controller controller;
    private TappxRewardedVideoListener listener;
    private boolean autoShowWhenReady;
    /**
     * Holds the loaded, unshown ad; it is non-null exactly when isReady is true, and show, a new
     * load or destroy clears it.
     */
    private AdLoadSource loadedAd;

    public TappxRewardedVideo(Context context, String appKey) {
        controller = new Controller(context);
        controller.setAppKey(appKey);
    }

    public void setListener(TappxRewardedVideoListener listener) {
        this.listener = listener;
    }

    public void setAutoShowWhenReady(boolean autoShowWhenReady) {
        this.autoShowWhenReady = autoShowWhenReady;
    }

    public void loadAd() {
        loadAd(new AdRequest());
    }

    public void loadAd(AdRequest request) {
        // An ad that was loaded but never shown is released before the new request, so a new load
        // replaces it rather than stacking.
        releaseLoaded();
        controller.loadAd(request);
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    /**
     * A loaded video is shown once; show does nothing before a load.
     */
    public void show() {
        AdLoadSource ad = loadedAd;
        // Cleared before ad.show, so isReady is false during playback and a second show call does
        // nothing.
        loadedAd = null;
        if (ad != null) {
            ad.show();
        }
    }

    public void destroy() {
        // The held ad is released before the controller and its handler are destroyed; the
        // listener is dropped last so later events are ignored.
        releaseLoaded();
        controller.destroy();
        listener = null;
    }

    private void releaseLoaded() {
        if (loadedAd != null) {
            loadedAd.release();
            loadedAd = null;
        }
    }

    private final class Controller extends BaseAdController implements AdRequestHandler.Listener {
        private final AdRequestHandler handler;

        Controller(Context context) {
            super(context, AdFormat.REWARDED);
            // The handler comes from the pipeline factory and reports back to this Controller.
            handler = AdPipelineFactory.getInstance(context).createRequestHandler();
            handler.setListener(this);
        }

        @Override
        public void requestAd(LoadingState state) {
            handler.request(getRequestParams(), state);
        }

        @Override
        public void stopLoading() {
            super.stopLoading();
            // Stopping also cancels the handler's request in flight.
            handler.cancel();
        }

        @Override
        public void destroy() {
            super.destroy();
            handler.destroy();
        }

        @Override
        public void onAdLoadFailed(TappxAdError error) {
            if (listener != null) {
                listener.onRewardedVideoLoadFailed(TappxRewardedVideo.this, error);
            }
        }

        @Override
        public void notifyLoaded(AdFormat format, InterstitialAdapterBase adapter) {
            // Stored before the listener hears loaded, so isReady is already true inside
            // onRewardedVideoLoaded.
            loadedAd = adapter;
            if (listener != null) {
                listener.onRewardedVideoLoaded(TappxRewardedVideo.this);
            }
            if (autoShowWhenReady) {
                // With auto show, the ad plays right after the loaded event within the same call,
                // and isReady is false again when this returns.
                show();
            }
        }

        @Override
        public void notifyLoadFailed(TappxAdError error) {
            onAdLoadFailed(error);
        }

        @Override
        public void notifyFailed(AdFormat format) {
            // A failure after loading means playback failed, unlike notifyLoadFailed, which goes
            // through onAdLoadFailed.
            if (listener != null) {
                listener.onRewardedVideoPlaybackFailed(TappxRewardedVideo.this);
            }
        }

        @Override
        public void notifyReady(AdFormat format) {
        }

        @Override
        public void notifyShown(AdFormat format) {
            if (listener != null) {
                listener.onRewardedVideoStart(TappxRewardedVideo.this);
            }
        }

        @Override
        public void notifyClicked(AdFormat format) {
            if (listener != null) {
                listener.onRewardedVideoClicked(TappxRewardedVideo.this);
            }
        }

        @Override
        public void notifyClosed(AdFormat format) {
            if (listener != null) {
                listener.onRewardedVideoClosed(TappxRewardedVideo.this);
            }
        }

        @Override
        public void notifyRewarded(AdFormat format) {
            if (listener != null) {
                // notifyRewarded is the only path to onRewardedVideoCompleted.
                listener.onRewardedVideoCompleted(TappxRewardedVideo.this);
            }
        }
    }
}
