/*
 * Builds, on invoke(), a Pangle interstitial render event log line from the render's adType and an
 * event suffix picked by kind. Kind 3 and any unknown value map to onAdShowed.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder;

import util.ComposeNodeHelper;

import kotlin.jvm.functions.Function0;

public final class PangleInterstitialRenderEventLog implements Function0 {
    public final int kind;
    public final PangleInterstitialC2SRender render;

    public PangleInterstitialRenderEventLog(PangleInterstitialC2SRender render, int kind) {
        this.kind = kind;
        this.render = render;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Each branch passes a fresh StringBuilder, adType and the suffix to
                // ComposeNodeHelper.concat and returns its result, so no builder is shared between
                // calls.
                return ComposeNodeHelper.concat(new StringBuilder(), this.render.adType, ": onDestroy");
            case 1:
                return ComposeNodeHelper.concat(new StringBuilder(), this.render.adType, ": onAdClicked");
            case 2:
                return ComposeNodeHelper.concat(new StringBuilder(), this.render.adType, ": onAdDismissed");
            default:
                return ComposeNodeHelper.concat(new StringBuilder(), this.render.adType, ": onAdShowed");
        }
    }
}
