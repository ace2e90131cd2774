/*
 * Builds, on invoke(), a Tappx rewarded adapter log line from the adapter's logTag plus an event
 * suffix picked by kind. It covers loading, showing, destroy, reward, click, show failure and
 * dismissal.
 */
package com.drabenex.xmediator.mediation.tappx.mediation;

import util.ComposeNodeHelper;

import kotlin.jvm.functions.Function0;

public final class TappxRewardedEventLog implements Function0 {
    public final int kind;
    public final TappxRewardedAdapter adapter;

    public TappxRewardedEventLog(TappxRewardedAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // logTag is read from the adapter on every invoke() call, so a null adapter fails
                // here with NullPointerException rather than at construction.
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onLoad");
            case 1:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onShowed");
            case 2:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onDestroy");
            case 3:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onUserEarnedReward");
            case 4:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdLoaded");
            case 5:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdClicked");
            case 6:
                // Kind 6 is the only failure text, and kind 7 and every value outside 0 to 6 give
                // onAdDismissed.
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": show fail");
            default:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onAdDismissed");
        }
    }
}
