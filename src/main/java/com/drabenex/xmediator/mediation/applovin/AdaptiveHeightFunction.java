/*
 * Produces, on demand, a diagnostic line that reports the inputs of an adaptive-height
 * calculation: the optional maximum width, the screen width and the resulting height, all in dp.
 */
package com.drabenex.xmediator.mediation.applovin;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class AdaptiveHeightFunction implements Function0 {
    public final int caseIndex;
    /**
     * Boxed, so it may be null; string concatenation then prints the word null in the message.
     */
    public final Integer maxWidthDp;
    public final int screenWidthDp;
    public final int height;

    public AdaptiveHeightFunction(Integer maxWidthDp, int screenWidthDp, int height, int caseIndex) {
        this.caseIndex = caseIndex;
        this.maxWidthDp = maxWidthDp;
        this.screenWidthDp = screenWidthDp;
        this.height = height;
    }

    @Override
    public final Object invoke() {
        // Both branches build the same text, so caseIndex does not change the output; e.g. null,
        // 360 and 50 give "calculateAdaptiveHeight: maxWidthDp=null, screenWidthDp=360,
        // height=50".
        Object x = switch (this.caseIndex) {
            case 0 -> {
                WeakReference contextReference = XMediatorMaxPostbidMediationNetwork.contextReference;
                yield "calculateAdaptiveHeight: maxWidthDp=" + this.maxWidthDp + ", screenWidthDp=" + this.screenWidthDp + ", height=" + this.height;
            }
            default -> "calculateAdaptiveHeight: maxWidthDp=" + this.maxWidthDp + ", screenWidthDp=" + this.screenWidthDp + ", height=" + this.height;
        };
        return x;
    }
}
