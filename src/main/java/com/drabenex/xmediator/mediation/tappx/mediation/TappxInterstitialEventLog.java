/*
 * Builds a Tappx interstitial adapter log line when invoke() runs, by passing a new StringBuilder,
 * the adapter's logTag and an event suffix selected by kind to ComposeNodeHelper.concat.
 */
package com.drabenex.xmediator.mediation.tappx.mediation;

import util.ComposeNodeHelper;

import kotlin.jvm.functions.Function0;

public final class TappxInterstitialEventLog implements Function0 {
    public final int kind;
    public final TappxInterstitialAdapter adapter;

    public TappxInterstitialEventLog(TappxInterstitialAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // onShowed (kind 1) and onAdShowed (kind 6 and any value outside 0 to 5) are
                // separate suffixes. This numbering also differs from the Pangle interstitial
                // wrapper, so each kind must be matched against this switch.
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onDestroy");
            case 1:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onShowed");
            case 2:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onLoad");
            case 3:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdLoaded");
            case 4:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdDismissed");
            case 5:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdClicked");
            default:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdShowed");
        }
    }
}
