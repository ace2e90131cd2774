/*
 * Builds, on invoke(), a Tappx banner adapter log line from the adapter's logTag and an event name
 * chosen by kind. It covers load, destroy, expand, collapse and click events, with the tag read
 * from the adapter on every call.
 */
package com.drabenex.xmediator.mediation.tappx.mediation;

import util.ComposeNodeHelper;

import kotlin.jvm.functions.Function0;

public final class TappxBannerEventLog implements Function0 {
    public final int kind;
    public final TappxBannerAdapter adapter;

    public TappxBannerEventLog(TappxBannerAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 gives ": load" and kind 3 gives ": onLoad", which are two distinct texts.
                // Kind 5 and every value outside 0 to 4 give onBannerCollapsed.
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": load");
            case 1:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onDestroy");
            case 2:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onBannerExpanded");
            case 3:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onLoad");
            case 4:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onClicked");
            default:
                return ComposeNodeHelper.concat(new StringBuilder(), this.adapter.logTag, ": onBannerCollapsed");
        }
    }
}
