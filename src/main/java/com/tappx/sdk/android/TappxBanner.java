/*
 * Loads and shows one inline HTML ad at a time. loadAd cancels any pending refresh, keeps the
 * request and hands it to the inner Controller. Controller sends a fetch through the shared
 * network queue and either renders the first AdResponse or reports a failure. Each render throws
 * away the previous BannerAdController and its views, and RenderListener ignores events from any
 * controller that is no longer current. Once a render's view is ready, the listener hears loaded,
 * and with auto refresh on, refreshTask is posted to reload the kept request.
 */
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tappx.ads.AdFetchRequest;
import com.tappx.ads.AdResponse;
import com.tappx.ads.AdSlot2;
import com.tappx.ads.AdType2;
import com.tappx.ads.AdWebView;
import com.tappx.ads.AppStatus2;
import com.tappx.ads.BannerAdController;
import com.tappx.ads.BaseAdController;
import com.tappx.ads.LoadingState;
import com.tappx.ads.ServiceLocator2;
import com.tappx.ads.UserAgentProvider;

/**
 * An inline ad view. Each load asks for one HTML ad of the set size and renders it through a
 * {@link BannerAdController}; while auto refresh is on, a shown banner loads a new ad every
 * {@link #REFRESH_MILLIS} ms.
 */
public class TappxBanner extends FrameLayout {

    public enum AdSize {
        BANNER_320x50(320, 50),
        BANNER_728x90(728, 90),
        BANNER_300x250(300, 250);

        private final int width;
        private final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * 30 000 ms means a reload 30 s after each view-ready event, unless loadAd, destroy, turning
     * refresh off or a close removes the task first.
     */
    static final long REFRESH_MILLIS = 30000L;

    private final Controller controller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = () -> runDeferred(this);
    private TappxBannerListener listener;
    private AdSize adSize = AdSize.BANNER_320x50;
    private boolean autoRefresh = true;
    private AdRequest lastRequest;
    /**
     * Holds the renderer for the ad on screen; RenderListener compares against this field to tell
     * current events from stale ones.
     */
    private BannerAdController renderer;

    public TappxBanner(Context context, String appKey) {
        super(context);
        controller = new Controller(context);
        controller.setAppKey(appKey);
    }

    /**
     * Refresh step: loads again with the last request.
     */
    public static void runDeferred(TappxBanner banner) {
        banner.loadAd(banner.lastRequest);
    }

    public void setListener(TappxBannerListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
        // Null falls back to 320x50. A new size takes effect from the next load, because adSize is
        // read again when the request is built and when the view is laid out.
        this.adSize = adSize == null ? AdSize.BANNER_320x50 : adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setEnableAutoRefresh(boolean enabled) {
        autoRefresh = enabled;
        // Turning refresh off cancels a pending reload; turning it on posts nothing until the next
        // ad's view is ready.
        if (!enabled) {
            handler.removeCallbacks(refreshTask);
        }
    }

    public void loadAd() {
        loadAd(new AdRequest());
    }

    public void loadAd(AdRequest request) {
        // The pending refresh is cancelled first so that a manual load does not run alongside it
        // and load twice.
        handler.removeCallbacks(refreshTask);
        lastRequest = request;
        controller.loadAd(request);
    }

    public void destroy() {
        handler.removeCallbacks(refreshTask);
        controller.destroy();
        releaseRenderer();
        listener = null;
    }

    private void releaseRenderer() {
        if (renderer != null) {
            // The listener is detached before destroy so the old renderer's events never reach
            // RenderListener; removeAllViews then clears the old ad view from the layout.
            renderer.setListener2(null);
            renderer.destroy();
            renderer = null;
        }
        removeAllViews();
    }

    private com.tappx.sdk.android.AdFormat formatFor(AdSize size) {
        switch (size) {
            case BANNER_728x90:
                return com.tappx.sdk.android.AdFormat.BANNER_90;
            case BANNER_300x250:
                return com.tappx.sdk.android.AdFormat.MRECT;
            default:
                return com.tappx.sdk.android.AdFormat.BANNER_50;
        }
    }

    private void render(AdResponse ad) {
        // The previous ad is released before the new one is built, so the banner holds one
        // renderer and one child view at a time.
        releaseRenderer();
        BannerAdController next = new BannerAdController(getContext());
        renderer = next;
        next.setListener2(new RenderListener(next));
        View view = next.createView(AdType2.INLINE, ad.getContent(), new AppStatus2.RenderOptions());
        if (view instanceof AdWebView) {
            ((AdWebView) view).setInteractionListener(new Interaction());
        }
        // The layout size is the ad size in dp times the screen density, rounded: 320x50 at
        // density 2.0 gives 640x100 px, centred in the banner.
        float density = getResources().getDisplayMetrics().density;
        LayoutParams params = new LayoutParams(Math.round(adSize.getWidth() * density),
                Math.round(adSize.getHeight() * density), Gravity.CENTER);
        addView(view, params);
    }

    private void notifyFailed(TappxAdError error) {
        if (listener != null) {
            listener.onBannerLoadFailed(this, error);
        }
    }

    /**
     * Loads for this banner; the format follows the size set when the load starts.
     */
    private final class Controller extends BaseAdController {
        Controller(Context context) {
            super(context, com.tappx.sdk.android.AdFormat.BANNER_50);
        }

        @Override
        public com.tappx.ads.RequestParams getRequestParams() {
            com.tappx.ads.RequestParams params = super.getRequestParams();
            // Returns a copy of the base params with only the format swapped; for example,
            // BANNER_300x250 sends MRECT.
            return new com.tappx.ads.RequestParams(params.context, params.appKey, formatFor(adSize), params.request);
        }

        @Override
        public void requestAd(LoadingState state) {
            ServiceLocator2 locator = ServiceLocator2.getInstance(getContext());
            locator.getNetworkQueue().add(new AdFetchRequest(getContext(), getRequestParams(),
                    UserAgentProvider.getCachedUserAgent(),
                    result -> {
                        // A load whose state was canceled drops its result, so it never renders
                        // late.
                        if (state.isCanceled()) {
                            return;
                        }
                        AdSlot2 slot = (AdSlot2) result;
                        // Only the first item counts: an empty slot, or a first item that is not
                        // an AdResponse, is reported as NO_FILL.
                        Object ad = slot.getItems().isEmpty() ? null : slot.getItems().get(0);
                        if (ad instanceof AdResponse) {
                            render((AdResponse) ad);
                        } else {
                            onAdLoadFailed(TappxAdError.NO_FILL);
                        }
                    },
                    error -> {
                        if (!state.isCanceled()) {
                            onAdLoadFailed(com.tappx.ads.AdLoadController.toTappxError(error));
                        }
                    }));
        }

        @Override
        public void onAdLoadFailed(TappxAdError error) {
            notifyFailed(error);
        }
    }

    private final class RenderListener implements AppStatus2.Listener {
        private final BannerAdController owner;

        RenderListener(BannerAdController owner) {
            this.owner = owner;
        }

        private boolean current() {
            // This is an identity check: after a newer render or a release, this listener's
            // controller is no longer the field's value, and its events are dropped.
            return owner == renderer;
        }

        @Override
        public void onViewReady(View view) {
            if (!current()) {
                return;
            }
            if (listener != null) {
                listener.onBannerLoaded(TappxBanner.this);
            }
            if (autoRefresh) {
                // The refresh clock starts when the view is ready, not when the load began.
                handler.postDelayed(refreshTask, REFRESH_MILLIS);
            }
        }

        @Override
        public void onAdFailed() {
            if (current()) {
                // A render failure clears the broken ad and is reported as AD_ERROR; this path
                // posts no refresh.
                releaseRenderer();
                notifyFailed(TappxAdError.AD_ERROR);
            }
        }

        @Override
        public void onAdClosed() {
            if (current()) {
                // A closed ad stops refreshing and leaves the banner empty until the app loads
                // again.
                handler.removeCallbacks(refreshTask);
                releaseRenderer();
            }
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdShown() {
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
        }
    }

    private final class Interaction implements AdWebView.InteractionListener {
        @Override
        public void onClicked() {
            if (listener != null) {
                listener.onBannerClicked(TappxBanner.this);
            }
        }

        @Override
        public void onExpanded() {
            if (listener != null) {
                listener.onBannerExpanded(TappxBanner.this);
            }
        }

        @Override
        public void onCollapsed() {
            if (listener != null) {
                listener.onBannerCollapsed(TappxBanner.this);
            }
        }
    }
}
