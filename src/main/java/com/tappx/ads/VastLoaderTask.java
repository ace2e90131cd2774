/*
 * Plugs VAST video offers into the interstitial pipeline. loadAd builds a launcher for the offer
 * and routes its events through Events to the pipeline listener. show hands the launcher an entry
 * assembled from the ad context. Calls go loadAd, then show once loaded, then destroy; show before
 * loadAd or after destroy does nothing. The loaded VastAd is captured when the launcher reports
 * ready, so show can read its duration.
 */
package com.tappx.ads;

import android.content.Context;

import com.tappx.sdk.android.AdFormat;

/**
 * Adapter for VAST video offers: downloads the video through a {@link RewardedVideoLauncher} and
 * plays it in {@code RewardedVideoActivity}.
 */
public class VastLoaderTask extends InterstitialAdapterBase {
    private RewardedVideoLauncher launcher;
    private TrackingOffer offer;
    private VastAd loadedAd;
    private InterstitialListener2 listener;

    public VastLoaderTask(AdContext adContext) {
        super(adContext);
    }

    @Override
    public void loadAd(Context context, InterstitialListener2 listener, Ad ad) {
        this.listener = listener;
        // The cast fails for other ad types; Factory.supports admits only TrackingOffer, so ads
        // routed through the factory pass.
        offer = (TrackingOffer) ad;
        launcher = new RewardedVideoLauncher(context, new Downloader());
        launcher.setListener(new Events(listener));
        launcher.loadAd(offer);
    }

    /**
     * The entry gives the stage trackers the ad's URLs and the video's length in seconds.
     */
    @Override
    public void show() {
        if (launcher == null) {
            return;
        }
        AdInfo info = getAdContext().getAdInfo();
        // Only the first impression URL and the first click URL are passed on; an empty list gives
        // null.
        String impression = info.getImpressionUrls().isEmpty() ? null : String.valueOf(info.getImpressionUrls().get(0));
        String click = info.getClickUrls().isEmpty() ? null : String.valueOf(info.getClickUrls().get(0));
        // Milliseconds rounded to whole seconds: 15400 ms gives 15 and 15500 ms gives 16; with no
        // loaded ad the entry gets "0".
        int seconds = loadedAd == null ? 0 : Math.round(loadedAd.getDuration() / 1000f);
        AdEntry entry = new AdEntry(String.valueOf(seconds),
                new MacroTimeTracking.TrackingUrls(offer.getName() == null ? null : CacheKeys.toKey(offer.getName()), impression, click));
        // onShown fires from here only when the launcher accepts the entry.
        if (launcher.show(entry) && listener != null) {
            listener.onShown();
        }
    }

    @Override
    public void destroy() {
        if (launcher != null) {
            launcher.release();
            // Nulling the launcher makes later show and destroy calls return early.
            launcher = null;
        }
    }

    /**
     * Launcher events as the pipeline's listener hears them; an interstitial video earns nothing.
     */
    private final class Events implements RewardedVideoLauncher.RewardedVideoListener {
        private final InterstitialListener2 listener;

        Events(InterstitialListener2 listener) {
            this.listener = listener;
        }

        @Override
        public void onRewarded() {
            // Only the rewarded format forwards the reward; other formats swallow it.
            if (getAdFormat() == AdFormat.REWARDED) {
                listener.onRewarded();
            }
        }

        @Override
        public void onReady() {
            // Stored before onLoaded, so a show triggered from that callback already sees the
            // duration.
            loadedAd = RewardedVideoLauncher.getLoadedAd(launcher);
            listener.onLoaded(VastLoaderTask.this);
        }

        @Override
        public void onFailed() {
            // A load failure from the launcher is reported as no fill.
            listener.onError(AdErrorCode.NO_FILL);
        }

        @Override
        public void onOpened() {
            listener.onShown();
        }

        @Override
        public void onClosed() {
            listener.onDismissed();
        }

        @Override
        public void onClick() {
            listener.onClicked();
        }

        @Override
        public void onError() {
            // A launcher error goes to onFailed, apart from the load failure above.
            listener.onFailed();
        }
    }

    public static class Factory implements InterstitialAdapterFactory {
        private final AdContext adContext;

        public Factory(AdContext adContext) {
            this.adContext = adContext;
        }

        @Override
        public InterstitialAdapterBase create() {
            return new VastLoaderTask(adContext);
        }

        @Override
        public boolean supports(Ad ad) {
            // Decides which ads this adapter takes, matching the cast in loadAd.
            return ad instanceof TrackingOffer;
        }
    }
}
