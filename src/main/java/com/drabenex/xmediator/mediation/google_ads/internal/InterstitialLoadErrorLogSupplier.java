/*
 * Supplies log lines about a failed load for a GoogleAdManagerNativeAdapter. Kind 0 describes the
 * mediation waterfall taken from the error's response info. Any other kind gives the failure
 * message that AdEventHelper builds from the error and the adapter config. These kinds are the
 * reverse of LoadErrorLogSupplier's.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import kotlin.jvm.functions.Function0;

public final class InterstitialLoadErrorLogSupplier implements Function0 {
    public final int kind;
    public final GoogleAdManagerNativeAdapter adapter;
    public final LoadAdError loadError;

    public InterstitialLoadErrorLogSupplier(GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter,
            LoadAdError loadAdError, int i) {
        this.kind = i;
        this.adapter = googleAdManagerNativeAdapter;
        this.loadError = loadAdError;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                LoadAdError loadAdError = this.loadError;
                GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter = this.adapter;
                StringBuilder sb = new StringBuilder("Waterfall: ");
                ResponseInfo responseInfo = loadAdError.getResponseInfo();
                // When the error has no response info, StringBuilder appends the null String as
                // the text "null", giving "Waterfall: null".
                String str = sb.append(responseInfo != null ? AdEventHelper.adapterResponsesDescription(responseInfo) : null).toString();
                return googleAdManagerNativeAdapter.formatLog(str);
            }
            default:
                return this.adapter.formatLog(
                        "Fail to Load.  ".concat(AdEventHelper.loadErrorMessage(this.loadError, this.adapter.config)));
        }
    }
}
