/*
 * Builds a log line, through the adapter's formatLog, that names a native ad option. Kind 0 turns
 * an AdChoices position code into a label, and any other kind does the same for a media aspect
 * ratio code.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import kotlin.jvm.functions.Function0;

public final class AdChoicesLogSupplier implements Function0 {
    public final int kind;
    public final GoogleNativeAdapter adapter;
    public final int option;

    public AdChoicesLogSupplier(GoogleNativeAdapter googleNativeAdapter, int i, int kind) {
        this.kind = kind;
        this.adapter = googleNativeAdapter;
        this.option = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                GoogleNativeAdapter googleNativeAdapter = this.adapter;
                int position = this.option;
                // Codes 0 to 3 map to top_left, top_right, bottom_right and bottom_left, so
                // position 1 yields "Set adChoicesPosition top_right"; any other code is passed
                // with "unknow_" to Z0.h.e instead.
                return googleNativeAdapter.formatLog("Set adChoicesPosition "
                        .concat(position != 0
                        ? position != 1 ? position != 2 ? position != 3 ? Z0.h.e(position, "unknow_") : "bottom_left" : "bottom_right"
                        : "top_right" : "top_left"));
            }
            default: {
                GoogleNativeAdapter googleNativeAdapter2 = this.adapter;
                int aspectRatio = this.option;
                // Codes 0 to 4 map to unknown, any, landscape, portrait and square, so code 3
                // yields "Set mediaAspectRatio portrait".
                return googleNativeAdapter2.formatLog("Set mediaAspectRatio "
                        .concat(aspectRatio != 0
                        ? aspectRatio != 1
                        ? aspectRatio != 2 ? aspectRatio != 3 ? aspectRatio != 4 ? Z0.h.e(aspectRatio, "unknow_") : "square" : "portrait" : "landscape"
                        : "any" : "unknown"));
            }
        }
    }
}
