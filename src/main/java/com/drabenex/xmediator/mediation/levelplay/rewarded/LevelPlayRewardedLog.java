/*
 * Each instance pairs an index with an Object and yields a log line only when invoke runs. Cases 0
 * to 14 format fields or getters of adapters, consent data, an init status and banner objects,
 * while cases 15 onward pass the target to a static method named in each case and return its
 * result. A mismatched index and target pair is not caught at construction; it fails with a
 * ClassCastException at the cast when invoke runs.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded;

import androidx.compose.animation.b;

import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackBannerAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackInterstitialAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackRewardedAdapter;
import com.drabenex.xmediator.mediation.tappx.entities.Consent;
import com.drabenex.xmediator.mediation.unity.AdLoadOptionsResolver;
import com.drabenex.xmediator.mediation.unity.UnityFullscreenAdapter;
import com.moloco.sdk.acm.services.g;
import com.moloco.sdk.adapter.AndroidDeviceInfoService;
import com.moloco.sdk.internal.MolocoLogger;
import com.moloco.sdk.internal.ortb.model.e;
import com.moloco.sdk.internal.publisher.H_2;
import com.moloco.sdk.internal.publisher.J_2;
import com.moloco.sdk.internal.publisher.nativead.d_2;
import com.moloco.sdk.internal.services.i;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.F_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.G_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b$a;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import io.bidmachine.models.AuctionResult;

import kotlin.jvm.functions.Function0;

// Shared log-message supplier: caseIndex picks the message and the type of target.
public final class LevelPlayRewardedLog implements Function0 {
    /**
     * Fixed at construction; it selects both the text and the cast that the target gets.
     */
    public final int caseIndex;
    /**
     * Held as Object so one class can serve every case; its real type must match what the chosen
     * case casts it to.
     */
    public final Object target;

    /**
     * Note the argument order: target first, index second.
     */
    public LevelPlayRewardedLog(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    /**
     * The raw Function0 makes the return type Object; cases 0 to 12 and 14 return a String, the
     * others whatever their called method returns.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // hashCode tells two adapter instances apart in the same log, and loadParams is
                // read at call time, so later changes to it show up.
                LevelPlayRewardedAdapter levelPlayRewardedAdapter = (LevelPlayRewardedAdapter) this.target;
                return "#Rewarded " + levelPlayRewardedAdapter.hashCode() + " called onLoad with params: " + levelPlayRewardedAdapter.loadParams;
            case 1:
                // Only the status description is printed, after a fixed prefix.
                return "Initialization: error " + ((MolocoInitStatus) this.target).getDescription();
            case 2:
                // Cases 2 and 3 never touch target, so any object, even null, works for them.
                return "Interstitial: onAdLoaded";
            case 3:
                return "Rewarded: onAdLoaded";
            case 4:
                // The three request-expired cases print bid ID and bid type joined by a hyphen,
                // and only the banner case adds the word Banner; an ID of 7 gives
                // onRequestExpired: Banner 7- followed by the type.
                StackBannerBidderAdapter stackBannerBidderAdapter = (StackBannerBidderAdapter) this.target;
                return "onRequestExpired: Banner " + stackBannerBidderAdapter.bidSlot.getBidID() + "-" + stackBannerBidderAdapter.bidSlot.getBidType();
            case 5:
                StackInterstitialBidderAdapter stackInterstitialBidderAdapter = (StackInterstitialBidderAdapter) this.target;
                return "onRequestExpired: " + stackInterstitialBidderAdapter.bidSlot.getBidID() + "-" + stackInterstitialBidderAdapter.bidSlot.getBidType();
            case 6:
                StackVideoBidderAdapter stackVideoBidderAdapter = (StackVideoBidderAdapter) this.target;
                return "onRequestExpired: " + stackVideoBidderAdapter.bidSlot.getBidID() + "-" + stackVideoBidderAdapter.bidSlot.getBidType();
            case 7:
                // The three ad-expired cases read the request's auction result twice, once for the
                // creative format and once for the id, with a null check on each read; with no
                // result yet the line becomes onAdExpired: null-null.
                StringBuilder sb = new StringBuilder("onAdExpired: ");
                StackBannerAdapter stackBannerAdapter = (StackBannerAdapter) this.target;
                AuctionResult auctionResult = stackBannerAdapter.bannerRequest.getAuctionResult();
                StringBuilder append = sb.append(auctionResult != null ? auctionResult.getCreativeFormat() : null).append('-');
                AuctionResult currentAuctionResult = stackBannerAdapter.bannerRequest.getAuctionResult();
                return append.append(currentAuctionResult != null ? currentAuctionResult.getId() : null).toString();
            case 8:
                StringBuilder sb2 = new StringBuilder("onAdExpired: ");
                StackInterstitialAdapter stackInterstitialAdapter = (StackInterstitialAdapter) this.target;
                AuctionResult auctionResult2 = stackInterstitialAdapter.interstitialRequest.getAuctionResult();
                StringBuilder append2 = sb2.append(auctionResult2 != null ? auctionResult2.getCreativeFormat() : null).append('-');
                AuctionResult currentAuctionResult2 = stackInterstitialAdapter.interstitialRequest.getAuctionResult();
                return append2.append(currentAuctionResult2 != null ? currentAuctionResult2.getId() : null).toString();
            case 9:
                StringBuilder sb3 = new StringBuilder("onAdExpired: ");
                StackRewardedAdapter stackRewardedAdapter = (StackRewardedAdapter) this.target;
                AuctionResult auctionResult3 = stackRewardedAdapter.rewardedRequest.getAuctionResult();
                StringBuilder append3 = sb3.append(auctionResult3 != null ? auctionResult3.getCreativeFormat() : null).append('-');
                AuctionResult currentAuctionResult3 = stackRewardedAdapter.rewardedRequest.getAuctionResult();
                return append3.append(currentAuctionResult3 != null ? currentAuctionResult3.getId() : null).toString();
            case 10:
                // Prints the three consent flags in a fixed order: doNotSell, isChildDirected,
                // economicArea.
                Consent consent = (Consent) this.target;
                return "applyConsent: doNotSell = " + consent.doNotSell + " isChildDirected = " + consent.isChildDirected + " economicArea = " + consent.economicArea;
            // Cases 11 and 14 print params and showParams through their string forms.
            case 11:
                return "createAdLoadOptions: " + ((AdLoadOptionsResolver) this.target).params;
            // placementId is fetched from the view when invoke runs.
            case 12:
                return "onBannerLoaded: placementId: " + ((BannerView) this.target).getPlacementId();
            // The builder, the error message and a space are handed to b.o, and its return value
            // is the message.
            case 13:
                return b.o(new StringBuilder("onBannerFailedToLoad: "), ((BannerErrorInfo) this.target).errorMessage, ' ');
            case 14:
                return "createAdShowOptions: " + ((UnityFullscreenAdapter) this.target).showParams;
            // From here on each case hands the target to a static method named in the case and
            // returns its result unchanged; the text is made there.
            case 15:
                return g.a((g) this.target);
            case 16:
                return AndroidDeviceInfoService.a((AndroidDeviceInfoService) this.target);
            case 17:
                return MolocoLogger.b.a((MolocoLogger.b) this.target);
            case 18:
                return com.moloco.sdk.internal.b.a((com.moloco.sdk.internal.b) this.target);
            case 19:
                return com.moloco.sdk.internal.ilrd.a_2.a((com.moloco.sdk.internal.ilrd.a_2) this.target);
            // Here the target is cast to J_2 while the method belongs to H_2; case 21 likewise
            // casts to e and calls d_2.
            case 20:
                return H_2.a((J_2) this.target);
            case 21:
                return d_2.a((e) this.target);
            // Cases 21 and 22 both call d_2.a with different argument types, so the cast decides
            // which overload runs.
            case 22:
                return d_2.a((d_2) this.target);
            case 23:
                return com.moloco.sdk.internal.publisher.nativead.model.d_2.a((com.moloco.sdk.internal.publisher.nativead.model.d_2) this.target);
            case 24:
                return i.a((i) this.target);
            case 25:
                return F_2.d((F_2) this.target);
            case 26:
                return G_2.g((G_2) this.target);
            case 27:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.J_2.e((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.J_2) this.target);
            case 28:
                return b$a.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b) this.target);
            // Index 29 and any value not listed, negatives included, reach this branch.
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2.b((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2) this.target);
        }
    }
}
