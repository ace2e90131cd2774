/*
 * Returns one of a fixed set of adapter log messages, chosen by an integer when invoke is called.
 * Variants 0 to 28 map to their own texts, and every other value gets the rewarded-dismissed text
 * from the default branch. The messages cover show and destroy calls, load and reward callbacks,
 * application-context fallbacks, token failures and initialization steps across several network
 * adapters. Except for variant 22, an instance returns the same string on every call.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder;

import com.drabenex.xmediator.mediation.yandex.XMediatorYandexMediationNetwork;
import com.drabenex.xmediator.mediation.yandex.YandexRequestCreator;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class AdapterLogMessage implements Function0 {
    /**
     * Set once at construction and read only inside invoke to select the message.
     */
    public final int variant;

    public AdapterLogMessage(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return "RewardedBidderCustomAdapter#show";
            case 1:
                return "RewardedBidderCustomAdapter#destroy";
            case 2:
                return "InterstitialMediationCustomAdapter#show";
            case 3:
                return "InterstitialMediationCustomAdapter#destroy";
            case 4:
                return "Moloco has not been initialized, context is null";
            case 5:
                return "Banner created successfully";
            case 6:
                return "onAdLoadSuccess";
            case 7:
                return "onAdShowSuccess";
            case 8:
                return "onAdHidden";
            case 9:
                return "onLoaded";
            case 10:
                return "onRewardedVideoCompleted";
            case 11:
                return "onUserRewarded";
            case 12:
                return "onRewardedVideoStarted";
            case 13:
                return "onNetworkImpression";
            case 14:
                return "onDismissed";
            case 15:
                return "onEarnReward";
            case 16:
                return "Bidder Token generation failed: null or blank token received";
            case 17:
                return "initialization complete";
            case 18:
                return "Using application context to load banner ad.";
            case 19:
                return "Using application context to load interstitial ad.";
            case 20:
                return "Using application context to load rewarded ad.";
            case 21:
                AtomicBoolean initialized = XMediatorYandexMediationNetwork.INITIALIZED;
                return "Called #initialize adapter";
            case 22:
                // The thread name is read when invoke runs, so it names the thread that evaluates
                // the message, not the one that built this object. For example, invoking on a
                // thread named main gives "Thread initialized main".
                return "Thread initialized " + Thread.currentThread().getName();
            case 23:
                return "Adapter initialized";
            case 24:
                return "Interstitial.onAdDismissed";
            case 25:
                return "Interstitial.onAdShown";
            case 26:
                return "Interstitial.onAdClicked";
            case 27:
                Object creator = YandexRequestCreator.INSTANCE;
                return "Ad unit id is null";
            case 28:
                return "Rewarded.onAdShown";
            // Reached for 29 and for any value outside 0 to 28, so an unknown variant still
            // returns a non-empty message.
            default:
                return "Rewarded.onAdDismissed";
        }
    }
}
