/*
 * Supplies log lines about a failed native ad load for a GoogleNativeAdapter, each passed through
 * its formatLog. Kind 0 gives the failure message from AdEventHelper, and any other kind lists the
 * waterfall from the error's response info. This numbering is the reverse of
 * InterstitialLoadErrorLogSupplier's.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import kotlin.jvm.functions.Function0;

public final class LoadErrorLogSupplier implements Function0 {
    public final int kind;
    public final GoogleNativeAdapter adapter;
    public final LoadAdError loadError;

    public LoadErrorLogSupplier(GoogleNativeAdapter googleNativeAdapter, LoadAdError loadAdError, int i) {
        this.kind = i;
        this.adapter = googleNativeAdapter;
        this.loadError = loadAdError;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.adapter.formatLog("Fail to Load.  ".concat(AdEventHelper.loadErrorMessage(this.loadError, this.adapter.config)));
            default: {
                LoadAdError loadAdError = this.loadError;
                GoogleNativeAdapter googleNativeAdapter = this.adapter;
                StringBuilder sb = new StringBuilder("Waterfall: ");
                ResponseInfo responseInfo = loadAdError.getResponseInfo();
                // With no response info, the null String is appended as "null", so the line reads
                // "Waterfall: null".
                String str = sb.append(responseInfo != null ? AdEventHelper.adapterResponsesDescription(responseInfo) : null).toString();
                return googleNativeAdapter.formatLog(str);
            }
        }
    }
}
