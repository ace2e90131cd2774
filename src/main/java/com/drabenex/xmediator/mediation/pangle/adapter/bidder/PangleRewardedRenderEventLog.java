/*
 * Builds, on invoke(), a Pangle rewarded render event log line from the render's adType plus a
 * suffix chosen by kind: 0 gives clicked, 1 gives dismissed and anything else gives shown.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder;

import util.ComposeNodeHelper;

import kotlin.jvm.functions.Function0;

public final class PangleRewardedRenderEventLog implements Function0 {
    public final int kind;
    public final PangleRewardedC2SRender render;

    public PangleRewardedRenderEventLog(PangleRewardedC2SRender render, int kind) {
        this.kind = kind;
        this.render = render;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // adType is read from render each time invoke() runs, not copied at construction,
                // and a null render throws NullPointerException here.
                return ComposeNodeHelper.concat(new StringBuilder(), this.render.adType, ": onAdClicked");
            case 1:
                return ComposeNodeHelper.concat(new StringBuilder(), this.render.adType, ": onAdDismissed");
            default:
                return ComposeNodeHelper.concat(new StringBuilder(), this.render.adType, ": onAdShowed");
        }
    }
}
