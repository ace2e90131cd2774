/*
 * Builds an interstitial event log line for a Pangle mediation adapter when invoke() runs, by
 * prefixing the adapter's logTag to an event name chosen by kind. The tag is read from the adapter
 * on each call rather than stored here, and a null adapter throws NullPointerException at that
 * read.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import util.ComposeNodeHelper;

import kotlin.jvm.functions.Function0;

public final class PangleInterstitialAdapterEventLog implements Function0 {
    public final int kind;
    public final PangleInterstitialAdapter adapter;

    public PangleInterstitialAdapterEventLog(PangleInterstitialAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 2 yields onShowed and kind 4 yields onAdShowed, which are two distinct
                // suffixes. Every kind outside 0 to 5 falls to onAdLoaded.
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onLoad");
            case 1:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onDestroy");
            case 2:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onShowed");
            case 3:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdClicked");
            case 4:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdShowed");
            case 5:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdDismissed");
            default:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdLoaded");
        }
    }
}
