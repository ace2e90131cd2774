/*
 * Callbacks a banner sends to the app; each one passes the banner, so one listener can serve
 * several banners.
 */
package com.tappx.sdk.android;

/**
 * Events of a {@link TappxBanner}.
 */
public interface TappxBannerListener {
    void onBannerLoaded(TappxBanner banner);

    void onBannerLoadFailed(TappxBanner banner, TappxAdError error);

    void onBannerClicked(TappxBanner banner);

    void onBannerExpanded(TappxBanner banner);

    void onBannerCollapsed(TappxBanner banner);
}
