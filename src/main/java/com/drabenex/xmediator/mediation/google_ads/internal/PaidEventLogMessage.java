/*
 * Builds the paid-event debug line on demand from an AdValue, listing the currency code, the
 * precision type and the value in micros. Every kind, 0 to 6 and the default, produces the same
 * text, so the rewarded listeners here pass 0 or 1 without changing the output.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.AdValue;

import kotlin.jvm.functions.Function0;

public final class PaidEventLogMessage implements Function0 {
    public final AdValue adValue;
    /**
     * The kind does not affect the result; it only selects among identical branches.
     */
    public final int kind;

    public PaidEventLogMessage(AdValue adValue, int kind) {
        this.kind = kind;
        this.adValue = adValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The getters are read at evaluation, e.g. currency USD, precision 1 and 1500
                // micros log as "onPaidEvent: currencyCode=USD, precisionType=1,
                // valueMicros=1500".
                return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
            case 1:
                return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
            case 2:
                return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
            case 3:
                return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
            case 4:
                return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
            case 5:
                return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
            case 6:
                return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
            // Covers kind 7 and any other value, with the same wording.
            default:
                return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
        }
    }
}
