/*
 * Lazily builds log text for several ad network adapters through one class that holds a kind and
 * two untyped slots. invoke() switches on kind and casts first and second to the types that branch
 * expects. It then either concatenates the message itself or hands it to an adapter formatter
 * (formatLog, buildLogMessage) or to AdEventHelper.loadErrorMessage. Callers must put the matching
 * types in the matching slots for each kind, because a mismatch surfaces only as a
 * ClassCastException when the message is evaluated. Any unmatched kind, including negatives and
 * values above 28, takes the Mintegral mediation interstitial branch.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.content.Context;

import com.drabenex.xmediator.mediation.inmobi.InMobiBannerAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerAdapter;
import com.drabenex.xmediator.mediation.levelplay.interstitial.LevelPlayInterstitialAdapter;
import com.drabenex.xmediator.mediation.levelplay.nativead.LevelPlayNativeAdapter;
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedAdapter;
import com.drabenex.xmediator.mediation.mintegral.MintegralBannerAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.InterstitialBidderCustomAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.RewardedBidderCustomAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.InterstitialMediationCustomAdapter;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.strategy.base.BidAdHandler;
import com.mbridge.msdk.out.strategy.base.NonBidAdHandler;
import com.mbridge.msdk.system.MBridgeSDKImpl;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;

public final class LogMessageSupplier implements Function0 {
    // Selects which message invoke() builds
    public final int kind;
    /**
     * Holds the adapter or the ad for most kinds. For kinds 2 to 6 and 11 to 14 it holds the
     * LoadAdError, and for kind 23 it holds the LevelPlayReward.
     */
    public final Object first;
    /**
     * Holds the detail for most kinds: an error, status, ad info, MBridgeIds, Context or
     * collection. For the load-error kinds it holds the adapter whose request config is logged.
     */
    public final Object second;

    /**
     * Unlike the other message classes here, this constructor takes kind as its first argument.
     */
    public LogMessageSupplier(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch returns a String; the Object return type comes from Function0.
        switch (this.kind) {
            case 0:
                LinkedHashSet missingComponents = (LinkedHashSet) this.second;
                GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter = (GoogleAdManagerNativeAdapter) this.first;
                // The set prints as a bracketed, comma-separated list in insertion order.
                return googleAdManagerNativeAdapter.formatLog("Missing required components: " + missingComponents);
            case 1:
                AdValue adValue = (AdValue) this.second;
                GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter2 = (GoogleAdManagerNativeAdapter) this.first;
                // This variant also logs precisionType, which the paid-event line in
                // NativeAdListener leaves out.
                return googleAdManagerNativeAdapter2.formatLog("onPaidEvent: currencyCode=" + adValue.getCurrencyCode() + ", precisionType=" + adValue.getPrecisionType() + ", valueMicros=" + adValue.getValueMicros());
            case 2:
                RewardedAdapterImpl rewardedAdapterImpl = (RewardedAdapterImpl) this.second;
                // Kinds 2 to 6 and 11 to 14 differ only in the adapter type and in which field
                // (config, request, requestFactory, adConfig, params or loadParams) carries the
                // request details passed to loadErrorMessage.
                return AdEventHelper.loadErrorMessage((LoadAdError) this.first, rewardedAdapterImpl.config);
            case 3:
                FullScreenOwner fullScreenOwner = (FullScreenOwner) this.second;
                return AdEventHelper.loadErrorMessage((LoadAdError) this.first, fullScreenOwner.config);
            case 4:
                GoogleAppOpenAdapter googleAppOpenAdapter = (GoogleAppOpenAdapter) this.second;
                return AdEventHelper.loadErrorMessage((LoadAdError) this.first, googleAppOpenAdapter.request);
            case 5:
                BannerAdapter2 bannerAdapter2 = (BannerAdapter2) this.second;
                return AdEventHelper.loadErrorMessage((LoadAdError) this.first, bannerAdapter2.config);
            case 6:
                GoogleAdsBannerBiddableAd googleAdsBannerBiddableAd = (GoogleAdsBannerBiddableAd) this.second;
                return AdEventHelper.loadErrorMessage((LoadAdError) this.first, googleAdsBannerBiddableAd.requestFactory);
            case 7:
                Object obj = this.first;
                Object obj2 = this.second;
                // Kinds 7 to 9 print the runtime class of the ad, so first must be non-null; a
                // null exception message prints as the word null.
                return "Could not estimate ecpm. Interstitial class is: " + ((InterstitialAd) obj).getClass().getName() + ". Error: " + ((Exception) obj2).getMessage();
            case 8:
                Object obj3 = this.first;
                Object obj4 = this.second;
                return "Could not estimate ecpm. AppOpen class is: " + ((AppOpenAd) obj3).getClass().getName() + ". Error: " + ((Exception) obj4).getMessage();
            case 9:
                Object obj5 = this.first;
                Object obj6 = this.second;
                return "Could not estimate ecpm. Rewarded class is: " + ((RewardedAd) obj5).getClass().getName() + ". Error: " + ((Exception) obj6).getMessage();
            case 10:
                Object obj7 = this.first;
                Object obj8 = this.second;
                StringBuilder sb2 = new StringBuilder("Could not estimate ecpm. Banner class is: ");
                // The banner branch instead prints the fixed AdView class name when an ad is
                // present and null when it is absent, so a null first does not throw here.
                return sb2.append((AdView) obj7 != null ? AdView.class.getName() : null).append(". Error: ").append(((Exception) obj8).getMessage()).toString();
            case 11:
                GoogleAppOpenAdapter2 googleAppOpenAdapter2 = (GoogleAppOpenAdapter2) this.second;
                return AdEventHelper.loadErrorMessage((LoadAdError) this.first, googleAppOpenAdapter2.adConfig);
            case 12:
                GoogleInterstitialAdapter googleInterstitialAdapter = (GoogleInterstitialAdapter) this.second;
                return AdEventHelper.loadErrorMessage((LoadAdError) this.first, googleInterstitialAdapter.params);
            case 13:
                AdManagerBannerAdapter adManagerBannerAdapter = (AdManagerBannerAdapter) this.second;
                return AdEventHelper.loadErrorMessage((LoadAdError) this.first, adManagerBannerAdapter.loadParams);
            case 14:
                GoogleInterstitialAdapter2 googleInterstitialAdapter2 = (GoogleInterstitialAdapter2) this.second;
                return AdEventHelper.loadErrorMessage((LoadAdError) this.first, googleInterstitialAdapter2.adConfig);
            case 15:
                InMobiBannerAdapter inMobiBannerAdapter = (InMobiBannerAdapter) this.first;
                InMobiAdRequestStatus inMobiAdRequestStatus = (InMobiAdRequestStatus) this.second;
                // Kinds 15 and 16 read the placement id from the adapter's loadParams; the only
                // difference between them is a colon after placementId.
                return "onFailedToLoad placementId " + inMobiBannerAdapter.loadParams.placementId + ": with code " + inMobiAdRequestStatus.getStatusCode() + " -> " + inMobiAdRequestStatus.getMessage();
            case 16:
                InMobiFullscreenAdapter inMobiFullscreenAdapter = (InMobiFullscreenAdapter) this.first;
                InMobiAdRequestStatus inMobiAdRequestStatus2 = (InMobiAdRequestStatus) this.second;
                return "onFailedToLoad placementId:" + inMobiFullscreenAdapter.loadParams.placementId + ": with code " + inMobiAdRequestStatus2.getStatusCode() + " -> " + inMobiAdRequestStatus2.getMessage();
            case 17:
                com.unity3d.ironsourceads.interstitial.InterstitialAd interstitialAd = (com.unity3d.ironsourceads.interstitial.InterstitialAd) this.first;
                IronSourceError ironSourceError = (IronSourceError) this.second;
                // Kinds 17 and 18 append the IronSourceError through its toString.
                return "onInterstitialAdFailedToShow: interstitialAd=" + interstitialAd.getAdInfo() + ", " + ironSourceError;
            case 18:
                com.unity3d.ironsourceads.rewarded.RewardedAd rewardedAd = (com.unity3d.ironsourceads.rewarded.RewardedAd) this.first;
                IronSourceError ironSourceError2 = (IronSourceError) this.second;
                return "onRewardedAdFailedToShow: rewardedAd=" + rewardedAd.getAdInfo() + ", " + ironSourceError2;
            case 19:
                LevelPlayBannerAdapter levelPlayBannerAdapter = (LevelPlayBannerAdapter) this.first;
                LevelPlayAdInfo levelPlayAdInfo = (LevelPlayAdInfo) this.second;
                // Kinds 19, 20 and 24 share one pattern and differ only in the adapter type and in
                // the ~Banner, ~Interstitial or #Rewarded prefix.
                return "~Banner onAdLoaded but ad is invalid. LoadInfo " + levelPlayBannerAdapter.loadParams + " - AdInfo " + levelPlayAdInfo;
            case 20:
                LevelPlayInterstitialAdapter levelPlayInterstitialAdapter = (LevelPlayInterstitialAdapter) this.first;
                LevelPlayAdInfo levelPlayAdInfo2 = (LevelPlayAdInfo) this.second;
                return "~Interstitial onAdLoaded but ad is invalid. LoadInfo " + levelPlayInterstitialAdapter.loadParams + " - AdInfo " + levelPlayAdInfo2;
            case 21:
                Exception exc = (Exception) this.second;
                LevelPlayNativeAdapter levelPlayNativeAdapter = (LevelPlayNativeAdapter) this.first;
                // getSimpleName drops the package, so an IllegalStateException logs as just
                // IllegalStateException followed by its message.
                return levelPlayNativeAdapter.buildLogMessage("Render view failed: Exception: " + exc.getClass().getSimpleName() + " | message " + exc.getMessage());
            case 22:
                StringBuilder sb3 = new StringBuilder("Fail to load. { code: ");
                IronSourceError ironSourceError3 = (IronSourceError) this.second;
                // A null error is tolerated: code and message both print as null, giving "Fail to
                // load. { code: null, Message: null }".
                sb3.append(ironSourceError3 != null ? Integer.valueOf(ironSourceError3.getErrorCode()) : null);
                sb3.append(", Message: ");
                sb3.append(ironSourceError3 != null ? ironSourceError3.getErrorMessage() : null);
                sb3.append(" }");
                LevelPlayNativeAdapter levelPlayNativeAdapter2 = (LevelPlayNativeAdapter) this.first;
                // buildLogMessage, the native adapter's own wrapper that kind 21 also uses, is
                // applied only after the text is assembled.
                return levelPlayNativeAdapter2.buildLogMessage(sb3.toString());
            case 23:
                LevelPlayReward levelPlayReward = (LevelPlayReward) this.first;
                LevelPlayAdInfo levelPlayAdInfo3 = (LevelPlayAdInfo) this.second;
                // Both the reward and the ad info are logged through their toString; no adapter is
                // involved.
                return "#Rewarded onAdRewarded: " + levelPlayReward + " - " + levelPlayAdInfo3;
            case 24:
                LevelPlayRewardedAdapter levelPlayRewardedAdapter = (LevelPlayRewardedAdapter) this.first;
                LevelPlayAdInfo levelPlayAdInfo4 = (LevelPlayAdInfo) this.second;
                return "#Rewarded onAdLoaded but ad is invalid. LoadInfo " + levelPlayRewardedAdapter.loadParams + " - AdInfo " + levelPlayAdInfo4;
            case 25:
                StringBuilder sb4 = new StringBuilder("onLoadSuccessed creativeId ");
                MintegralBannerAdapter mintegralBannerAdapter = (MintegralBannerAdapter) this.first;
                MBBannerView mBBannerView = mintegralBannerAdapter.bannerView;
                // bannerView may be unset, so each read is null-checked and prints null instead of
                // throwing, e.g. "onLoadSuccessed creativeId null requestId: null for ...".
                sb4.append(mBBannerView != null ? mBBannerView.getCreativeIdWithUnitId() : null);
                sb4.append(" requestId: ");
                MBBannerView mBBannerView2 = mintegralBannerAdapter.bannerView;
                sb4.append(mBBannerView2 != null ? mBBannerView2.getRequestId() : null);
                sb4.append(" for ");
                sb4.append((MBridgeIds) this.second);
                return sb4.toString();
            case 26:
                MBridgeSDKImpl mBridgeSDKImpl = (MBridgeSDKImpl) this.first;
                // The consent status is queried from the SDK at evaluation time, using the Context
                // held in second.
                return "Init: Success with consent status : " + mBridgeSDKImpl.getConsentStatus((Context) this.second);
            case 27:
                StringBuilder sb5 = new StringBuilder("onResourceLoadSuccess creativeId ");
                InterstitialBidderCustomAdapter interstitialBidderCustomAdapter = (InterstitialBidderCustomAdapter) this.first;
                BidAdHandler bidAdHandler = interstitialBidderCustomAdapter.bidHandler;
                // Same pattern as the banner branch but reading the bid handler; kind 28 does the
                // same for rewarded video, and the default branch does it for the non-bid handler.
                sb5.append(bidAdHandler != null ? bidAdHandler.getCreativeIdWithUnitId() : null);
                sb5.append(" requestId: ");
                BidAdHandler bidAdHandler2 = interstitialBidderCustomAdapter.bidHandler;
                sb5.append(bidAdHandler2 != null ? bidAdHandler2.getRequestId() : null);
                sb5.append(" for ");
                sb5.append((MBridgeIds) this.second);
                return sb5.toString();
            case 28:
                StringBuilder sb6 = new StringBuilder("onVideoLoadSuccess creativeId ");
                RewardedBidderCustomAdapter rewardedBidderCustomAdapter = (RewardedBidderCustomAdapter) this.first;
                BidAdHandler bidAdHandler3 = rewardedBidderCustomAdapter.bidHandler;
                sb6.append(bidAdHandler3 != null ? bidAdHandler3.getCreativeIdWithUnitId() : null);
                sb6.append(" requestId: ");
                BidAdHandler bidAdHandler4 = rewardedBidderCustomAdapter.bidHandler;
                sb6.append(bidAdHandler4 != null ? bidAdHandler4.getRequestId() : null);
                sb6.append(" for ");
                sb6.append((MBridgeIds) this.second);
                return sb6.toString();
            // Reached by kind 29 and by every other value not listed above.
            default:
                StringBuilder sb7 = new StringBuilder("onResourceLoadSuccess creativeId ");
                InterstitialMediationCustomAdapter interstitialMediationCustomAdapter = (InterstitialMediationCustomAdapter) this.first;
                NonBidAdHandler nonBidAdHandler = interstitialMediationCustomAdapter.handler;
                sb7.append(nonBidAdHandler != null ? nonBidAdHandler.getCreativeIdWithUnitId() : null);
                sb7.append(" requestId: ");
                NonBidAdHandler nonBidAdHandler2 = interstitialMediationCustomAdapter.handler;
                sb7.append(nonBidAdHandler2 != null ? nonBidAdHandler2.getRequestId() : null);
                sb7.append(" for ");
                sb7.append((MBridgeIds) this.second);
                return sb7.toString();
        }
    }
}
