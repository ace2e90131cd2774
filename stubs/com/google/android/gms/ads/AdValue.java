// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

/** What an impression paid, in micros of the currency. */
public class AdValue {
    private final String currencyCode;
    private final long valueMicros;
    /** How the value was reached: 0 unknown, 1 estimated, 2 publisher provided, 3 precise. */
    private final int precisionType;

    public AdValue(String currencyCode, long valueMicros) {
        this(0, currencyCode, valueMicros);
    }

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
