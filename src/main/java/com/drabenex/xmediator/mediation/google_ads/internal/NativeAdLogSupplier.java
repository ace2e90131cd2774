/*
 * Supplies log lines for a native ad loaded by a GoogleNativeAdapter, each passed through its
 * formatLog. Kind 0 joins AdEventHelper's loaded message with the ad's description, and any other
 * kind lists the waterfall from the ad's response info. NativeAdEventListener logs kind 0 at debug
 * level and kind 1 at info level.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.jvm.functions.Function0;

public final class NativeAdLogSupplier implements Function0 {
    public final int kind;
    public final GoogleNativeAdapter adapter;
    public final NativeAd nativeAd;

    public NativeAdLogSupplier(GoogleNativeAdapter googleNativeAdapter, NativeAd nativeAd, int i) {
        this.kind = i;
        this.adapter = googleNativeAdapter;
        this.nativeAd = nativeAd;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.adapter.formatLog("Native Ad Loaded. " + AdEventHelper.loadedMessage(this.nativeAd.getResponseInfo()) + " - native_ad: " + AdEventHelper.nativeAdDescription(this.nativeAd));
            default: {
                StringBuilder sb = new StringBuilder("Waterfall: ");
                ResponseInfo responseInfo = this.nativeAd.getResponseInfo();
                // A null response info is appended as "null", giving "Waterfall: null".
                String str = sb.append(responseInfo != null ? AdEventHelper.adapterResponsesDescription(responseInfo) : null).toString();
                return this.adapter.formatLog(str);
            }
        }
    }
}
