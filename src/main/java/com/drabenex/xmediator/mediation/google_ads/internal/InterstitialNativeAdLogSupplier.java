/*
 * Supplies log lines for a loaded native ad on a GoogleAdManagerNativeAdapter. Kind 0 joins the
 * load message with the ad's description, and any other kind lists the waterfall from the ad's
 * response info. It mirrors NativeAdLogSupplier but builds the waterfall with
 * describeAdapterResponses rather than adapterResponsesDescription.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.jvm.functions.Function0;

public final class InterstitialNativeAdLogSupplier implements Function0 {
    public final int kind;
    public final GoogleAdManagerNativeAdapter adapter;
    public final NativeAd nativeAd;

    public InterstitialNativeAdLogSupplier(GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter,
            NativeAd nativeAd, int i) {
        this.kind = i;
        this.adapter = googleAdManagerNativeAdapter;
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
                // A missing response info is appended as the text "null", so the line reads
                // "Waterfall: null".
                String str = sb.append(responseInfo != null ? AdEventHelper.describeAdapterResponses(responseInfo) : null).toString();
                return this.adapter.formatLog(str);
            }
        }
    }
}
