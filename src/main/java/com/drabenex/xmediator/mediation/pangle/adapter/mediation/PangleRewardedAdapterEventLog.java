/*
 * Builds a rewarded event log line for a Pangle mediation adapter when invoke() runs, from the
 * adapter's logTag and an event name selected by kind. The joining is delegated to
 * ComposeNodeHelper.concat with a new StringBuilder each time.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import util.ComposeNodeHelper;

import kotlin.jvm.functions.Function0;

public final class PangleRewardedAdapterEventLog implements Function0 {
    public final int kind;
    public final PangleRewardedAdapter adapter;

    public PangleRewardedAdapterEventLog(PangleRewardedAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The numbering differs from the Pangle interstitial wrapper: here 0 is onDestroy,
                // 1 is onShowed and 2 is onLoad. Any kind outside 0 to 5 gives onAdLoaded, so a
                // kind value must be chosen against this switch.
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onDestroy");
            case 1:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onShowed");
            case 2:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onLoad");
            case 3:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdClicked");
            case 4:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdDismissed");
            case 5:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdShowed");
            default:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdLoaded");
        }
    }
}
