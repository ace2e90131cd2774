/*
 * Contract for loading banner, interstitial and rewarded ads for a placement; each call takes a
 * context and a type-specific handler, and banners also take the hosting BannerView plus width and
 * height.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import placement.AdPlacement;

public interface ScarAdLoader {
    void loadBannerAd(Context context, BannerView bannerView, AdPlacement adPlacement, int width, int height, ScarBannerAdHandler scarBannerAdHandler);

    void loadInterstitialAd(Context context, AdPlacement adPlacement, ScarInterstitialAdHandler scarInterstitialAdHandler);

    void loadRewardedAd(Context context, AdPlacement adPlacement, ScarRewardedAdHandler scarRewardedAdHandler);
}
