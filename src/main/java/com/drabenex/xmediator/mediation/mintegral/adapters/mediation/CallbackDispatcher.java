/*
 * Packs many unrelated log-message bodies into a single Function0 keyed by an integer. The
 * constructor stores a variant, a target and an argument. invoke then casts the two objects to the
 * types that variant expects, and either builds a string or forwards them to a static helper.
 * Cases 0 to 8 format text directly from Mintegral, Pangle, Tappx, Unity and Yandex adapter state,
 * and later cases hand off to helpers in Moloco and core mediator classes. Nothing is evaluated
 * until invoke runs, so a non-null object of the wrong type for its variant fails only then, with
 * a ClassCastException.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation;

import K9.c;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender;
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter;
import com.drabenex.xmediator.mediation.tappx.mediation.TappxBannerAdapter;
import com.drabenex.xmediator.mediation.tappx.mediation.TappxInterstitialAdapter;
import com.drabenex.xmediator.mediation.tappx.mediation.TappxRewardedAdapter;
import com.drabenex.xmediator.mediation.yandex.YandexBannerAdapter;
import com.drabenex.xmediator.mediation.yandex.YandexParamsModel;
import com.drabenex.xmediator.mediation.yandex.YandexRequestCreator;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.strategy.base.NonBidAdHandler;
import com.moloco.sdk.internal.D_2;
import com.moloco.sdk.internal.publisher.x_2;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.publisher.MolocoInitializationListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.T_2$a;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.T_2$a$a;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.T_2$b;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.X_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.k;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.k$b$a;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.w_2$a;
import com.tappx.sdk.android.TappxAdError;
import com.unity3d.ads.UnityAds;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.banner.BannerAd;
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI;
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreen;
import com.weldedor.android.xmediator.core.internal.ImpressionNotifier;
import com.weldedor.android.xmediator.core.internal.OrientationTracker;
import com.weldedor.android.xmediator.core.internal.AdRepositoryStore;
import com.weldedor.android.xmediator.core.internal.AdRepositoryFiller;
import com.weldedor.android.xmediator.core.internal.ImpressionError;
import com.weldedor.android.xmediator.core.internal.AdRequestResult;
import com.weldedor.android.xmediator.core.internal.AdResult;
import com.yandex.mobile.ads.common.AdRequestError;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class CallbackDispatcher implements Function0 {
    /**
     * Typed as Object so one class can serve every variant. Its real type is set by the variant,
     * for example a RewardedMediationCustomAdapter for 0 or a String for 8.
     */
    public final Object target;
    public final Object argument;
    public final int variant;

    /**
     * Unlike the sibling message classes, the variant comes first here, followed by target and
     * then argument. Passing the two objects in swapped order would make the casts in invoke fail.
     */
    public CallbackDispatcher(int i, Object target, Object argument) {
        this.variant = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Stays null and serves as the printed placeholder for missing values in cases 0 and 1.
        Object value = null;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.variant) {
            case 0:
                StringBuilder builder = new StringBuilder("onVideoLoadSuccess creativeId ");
                // adHandler may be null. In that case both creativeId and requestId print as null,
                // giving "onVideoLoadSuccess creativeId null requestId: null for " followed by the
                // ids.
                NonBidAdHandler creativeHandler = ((RewardedMediationCustomAdapter) target).adHandler;
                if (creativeHandler != null) {
                    value = creativeHandler.getCreativeIdWithUnitId();
                }
                builder.append(value);
                builder.append(" requestId: ");
                // The field is read again rather than reusing creativeHandler, so each read sees
                // whatever adHandler holds at that moment.
                NonBidAdHandler requestHandler = ((RewardedMediationCustomAdapter) target).adHandler;
                builder.append(requestHandler != null ? requestHandler.getRequestId() : null);
                builder.append(" for ");
                builder.append((MBridgeIds) argument);
                return builder.toString();
            case 1:
                StringBuilder sb = new StringBuilder();
                sb.append(((PangleRewardedC2SRender) target).logTag);
                sb.append(": onUserEarnedReward ");
                // Tolerates a null reward item: both name and amount then print as null, for
                // example "tag: onUserEarnedReward null null".
                PAGRewardItem rewardItem = (PAGRewardItem) argument;
                sb.append(rewardItem != null ? rewardItem.getRewardName() : null);
                sb.append(' ');
                sb.append(rewardItem != null ? Integer.valueOf(rewardItem.getRewardAmount()) : value);
                return sb.toString();
            case 2:
                PangleRewardedAdapter pangleRewardedAdapter = (PangleRewardedAdapter) target;
                PAGRewardItem earnedReward = (PAGRewardItem) argument;
                // Unlike case 1, this reads the name and amount directly, so it requires a
                // non-null reward item.
                return pangleRewardedAdapter.logTag + ": onUserEarnedReward " + earnedReward.getRewardName() + " " + earnedReward.getRewardAmount();
            case 3:
                return ((TappxBannerAdapter) target).logTag + ": onFailedToLoad " + ((TappxAdError) argument);
            case 4:
                TappxInterstitialAdapter tappxInterstitialAdapter = (TappxInterstitialAdapter) target;
                TappxAdError interstitialError = (TappxAdError) argument;
                // The code is the enum constant's ordinal, meaning its position in declaration
                // order. The first constant logs "Code: 0", and reordering the constants changes
                // the logged codes.
                return tappxInterstitialAdapter.logTag + ": load fail Code: " + interstitialError.ordinal() + " Message: " + interstitialError.name();
            case 5:
                TappxRewardedAdapter tappxRewardedAdapter = (TappxRewardedAdapter) target;
                TappxAdError rewardedError = (TappxAdError) argument;
                // Same format and ordinal-based code as case 4, taken from the rewarded adapter's
                // tag.
                return tappxRewardedAdapter.logTag + ": load fail Code: " + rewardedError.ordinal() + " Message: " + rewardedError.name();
            case 6:
                // Here the target is the Unity error and the argument is its message, the reverse
                // of the adapter-first order used in cases 1 to 5.
                return "initialization failed with error " + ((UnityAds.UnityAdsInitializationError) target) + " -> " + ((String) argument);
            case 7:
                YandexBannerAdapter yandexBannerAdapter = (YandexBannerAdapter) target;
                return "Banner.onAdfailedToLoad: AdUnitId: " + yandexBannerAdapter.adUnitId + ", AdSize: " + yandexBannerAdapter.bannerAdSize + ", " + ((AdRequestError) argument);
            case 8:
                Object creator = YandexRequestCreator.INSTANCE;
                // The argument must be non-null because its signalData field is read; the target
                // is the ad unit id string.
                return "Creating ad request with ad unit id: " + ((String) target) + ", signal data: " + ((YandexParamsModel) argument).signalData;
            case 9:
                // Cases 9 to 16 pass both objects unchanged to static functions on Moloco classes
                // and return their result as is.
                return D_2.a((View) target, (D_2) argument);
            case 10:
                return x_2.b((MolocoInitializationListener) target, (MolocoInitStatus) argument);
            case 11:
                return T_2$a.a((View) target, (T_2$a$a) argument);
            case 12:
                return T_2$b.a((Lifecycle) target, (c) argument);
            case 13:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2.a((String) target,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2) argument);
            case 14:
                return e.a((e) target, (e.a_2) argument);
            case 15:
                return k$b$a.a((View) target, (k) argument);
            case 16:
                return w_2$a.a((View) target, (X_2) argument);
            case 17:
                // Cases 17 onward likewise forward to static helpers in the core mediator classes,
                // with target and argument cast to the types each helper takes.
                return BannerAds.describeBanner((String) target, (Banner.Size) argument);
            case 18:
                return BannerAd.describeBannerImpression((AdRequestResult) target, (BannerAd) argument);
            case 19:
                return BannerAd.describeImpressionError((BannerAd) target, (ImpressionError) argument);
            case 20:
                return BannerEventNotifier.dispatchClicked((BannerEventNotifier) target, (String) argument);
            case 21:
                return ViewerEventView.bindDate((ViewerEventView) target, (ViewerEventUI) argument);
            case 22:
                return LoomitDebuggingSuiteActivity.confirmResetAbTest((LoomitDebuggingSuiteActivity) target, (ForcedABTestUI) argument);
            case 23:
                return AutoLoadingFullscreen.prefixedMessage((AutoLoadingFullscreen) target, (String) argument);
            case 24:
                return ImpressionNotifier.describeErrorCode((ImpressionNotifier) target, (ImpressionError.ImpressionErrorCode) argument);
            case 25:
                // Cases 25 and 26 receive another Function0 as their argument, so one deferred
                // message can be passed into another helper for formatting.
                return ImpressionNotifier.formatMessage((ImpressionNotifier) target, (Function0) argument);
            case 26:
                return OrientationTracker.formatMessage((OrientationTracker) target, (Function0) argument);
            case 27:
                // Case 27 expects an ArrayList as target and case 28 accepts any List, with the
                // store passed second in both.
                return AdRepositoryStore.describeCollected((ArrayList) target, (AdRepositoryStore) argument);
            case 28:
                return AdRepositoryStore.describeEntries((List) target, (AdRepositoryStore) argument);
            default:
                // Reached for 29 and for every value not matched above, so an out-of-range variant
                // is treated as a repository-fill result and cast to match.
                return AdRepositoryFiller.describeResult((String) target, (AdResult) argument);
        }
    }
}
