/*
 * Holds resumption state for GoogleAdsBannerBiddableAd.calculateEcpm as a suspend function. It
 * stores the value a suspension resumed with and re-enters calculateEcpm with itself as the
 * continuation.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import Vb.ContinuationImpl;
import Vb.DebugMetadata;

@DebugMetadata(c = "com.drabenex.xmediator.mediation.google_ads.clientbidding.GoogleAdsBannerBiddableAd", f = "GoogleAdsBannerBiddableAd.kt", l = 117, m = "calculateEcpm", v = 2)
public final class CalculateEcpmContinuation2 extends ContinuationImpl {
    public int flags;
    public Object result;
    public final GoogleAdsBannerBiddableAd bannerAd;

    public CalculateEcpmContinuation2(GoogleAdsBannerBiddableAd GoogleAdsBannerBiddableAd, ContinuationImpl completion) {
        super(completion);
        this.bannerAd = GoogleAdsBannerBiddableAd;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of flags is set before each re-entry, and calculateEcpm is called with a
        // null first argument and this object.
        flags |= 0x80000000;
        return bannerAd.calculateEcpm(null, this);
    }
}
