/*
 * Wraps a BannerView2 as an AdAdapter for TappxAdSpec requests. loadAd stores the callback and
 * request, creates the view, sets placement and size, attaches the callback plus a
 * DeliverResultTask for this adapter, and starts loading. destroy detaches the view, clears its
 * listeners and destroys it. Factory creates these adapters for TappxAdSpec ads only.
 */
package com.tappx.ads;

import android.content.Context;

public class TappxBannerAdapter2 extends AdAdapter {

    private BannerView2 banner;
    private TappxAdSpec request;
    private AdListener2 listener;

    public TappxBannerAdapter2(AdContext provider) {
        super(provider);
    }

    public void loadAd(Context context, AdListener2 callback, TappxAdSpec request) {
        Logger2.d("7qjY7245E0dfSy30XptPQ/SJdTfZfiiWf+eZ42wqMQY");
        this.listener = callback;
        this.request = request;
        String placementId = request.getPlacementId();
        int width = request.getWidth();
        int height = request.getHeight();
        try {
            this.banner = BannerView2.BannerViewFactory.create(context);
            this.banner.configure(placementId, width, height);
            this.banner.setListeners(callback, new DeliverResultTask(this));
            this.banner.loadAd();
        } catch (NoClassDefFoundError | Exception e) {
            e.printStackTrace();
            callback.onError(AdErrorCode.NO_FILL);
        }
    }

    @Override
    public void load(Context context, AdListener2 callback, Ad request) {
        loadAd(context, callback, (TappxAdSpec) request);
    }

    @Override
    public void destroy() {
        // banner is null if loadAd never ran; it can also hold a view whose setup failed partway,
        // since it is assigned before configure.
        if (banner != null) {
            ViewUtils.removeFromParent(banner.getView());
            try {
                banner.setListeners(null, null);
                banner.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final class Factory implements AdapterFactory {

        private final AdContext provider;

        public Factory(AdContext provider) {
            this.provider = provider;
        }

        @Override
        public AdAdapter create() {
            return new TappxBannerAdapter2(provider);
        }

        @Override
        public boolean supports(Ad ad) {
            return ad instanceof TappxAdSpec;
        }
    }

}
