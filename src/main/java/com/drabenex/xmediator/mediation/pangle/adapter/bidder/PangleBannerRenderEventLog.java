/*
 * Returns, on invoke(), a fixed Pangle banner render event string chosen by kind: 0 gives shown, 1
 * gives dismissed and any other value gives clicked.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder;

import kotlin.jvm.functions.Function0;

public final class PangleBannerRenderEventLog implements Function0 {
    public final int kind;
    public final PangleBannerC2SRender render;

    public PangleBannerRenderEventLog(PangleBannerC2SRender render, int kind) {
        this.kind = kind;
        this.render = render;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The getClass() call in each branch throws NullPointerException when render is
                // null, before any text is returned.
                this.render.getClass();
                return "Banner: onAdShowed";
            case 1:
                this.render.getClass();
                return "Banner: onAdDismissed";
            default:
                this.render.getClass();
                return "Banner: onAdClicked";
        }
    }
}
