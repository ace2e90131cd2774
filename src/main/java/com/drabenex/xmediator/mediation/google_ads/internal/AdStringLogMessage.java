/*
 * Builds ad-string fetch log text on demand, prefixed with the gateway's unitId. Kind 0 reports
 * the URL being requested, and any other kind reports the fetched adString.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import kotlin.jvm.functions.Function0;

public final class AdStringLogMessage implements Function0 {
    public final String adString;
    public final GoogleAdsGateway source;
    public final int kind;

    public AdStringLogMessage(GoogleAdsGateway googleAdsGateway, String str, int kind) {
        this.kind = kind;
        this.source = googleAdsGateway;
        this.adString = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.source.unitId + " get adString with url " + this.adString;
            default:
                // Only the first 100 characters are logged, so long markup stays out of the log; a
                // shorter string is kept whole.
                return this.source.unitId + " success retrieving adString " + kotlin.text.StringsKt.take(this.adString, 100);
        }
    }
}
