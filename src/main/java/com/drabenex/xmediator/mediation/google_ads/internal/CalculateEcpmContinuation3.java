/*
 * Suspension state for GoogleAdsInterstitialBiddableAd.calculateEcpm: the ad and result fields
 * keep their values across a suspension. Resuming stores the result, sets the sign bit of
 * stateBits and re-enters calculateEcpm with this object and a null first argument.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.drabenex.xmediator.mediation.google_ads.clientbidding.GoogleAdsInterstitialBiddableAd",
               f = "GoogleAdsInterstitialBiddableAd.kt",
               l = {113},
               m = "calculateEcpm",
               v = 2)
public final class CalculateEcpmContinuation3 extends ContinuationImpl {
    public InterstitialAd ad;
    public Object result;

    public int stateBits;
    public final GoogleAdsInterstitialBiddableAd outer;

    public CalculateEcpmContinuation3(GoogleAdsInterstitialBiddableAd ad, ContinuationImpl continuation) {
        super(continuation);
        this.outer = ad;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE sets only the top bit, leaving the low bits of stateBits untouched.
        this.stateBits |= Integer.MIN_VALUE;
        return this.outer.calculateEcpm(null, this);
    }
}
