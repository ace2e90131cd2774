/*
 * Builds native ad option log text on demand through the adapter's formatLog. Kind 0 describes an
 * AdChoices position, and every other kind describes a media aspect ratio; each turns the stored
 * int into a readable label.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.mediation.google_ads.internal.NumberFormatter;

import kotlin.jvm.functions.Function0;

public final class AdOptionsLogMessage implements Function0 {
    public final GoogleAdManagerNativeAdapter adapter;
    public final int kind;
    public final int option;

    /**
     * Option comes before kind in the argument list, so swapping them changes both the branch
     * taken and the label shown.
     */
    public AdOptionsLogMessage(GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter, int option, int kind) {
        this.kind = kind;
        this.adapter = googleAdManagerNativeAdapter;
        this.option = option;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter = this.adapter;
                int position = this.option;
                // The nested ternaries map 0 to top_left, 1 to top_right, 2 to bottom_right and 3
                // to bottom_left, so 2 logs "Set adChoicesPosition bottom_right"; any other value
                // goes through NumberFormatter.prefixed with "unknow_".
                return googleAdManagerNativeAdapter.formatLog("Set adChoicesPosition ".concat(position != 0 ? position != 1 ? position != 2 ? position != 3 ? NumberFormatter.prefixed(position, "unknow_") : "bottom_left" : "bottom_right" : "top_right" : "top_left"));
            default:
                GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter2 = this.adapter;
                int aspectRatio = this.option;
                // Here 0 maps to unknown and 1 to 4 map to any, landscape, portrait and square, so
                // 5 falls to the prefixed form.
                return googleAdManagerNativeAdapter2.formatLog("Set mediaAspectRatio ".concat(aspectRatio != 0 ? aspectRatio != 1 ? aspectRatio != 2 ? aspectRatio != 3 ? aspectRatio != 4 ? NumberFormatter.prefixed(aspectRatio, "unknow_") : "square" : "portrait" : "landscape" : "any" : "unknown"));
        }
    }
}
