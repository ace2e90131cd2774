/*
 * Maps each AdFormat constant's ordinal to a fixed case number from 1 to 5, so code can switch on
 * a format through a plain int table.
 */
package com.tappx.ads;

import com.tappx.sdk.android.AdFormat;

public abstract class AdFormatSwitchMap {

    /**
     * Indexed by ordinal, and any AdFormat constant not listed below keeps 0. For example,
     * REWARDED's slot holds 1 and MRECT's holds 5.
     */
    public static final int[] $SwitchMap$com$tappx$sdk$android$AdFormat = new int[AdFormat.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time raises NoSuchFieldError
        // and leaves only its own slot at 0 while the others are still filled.
        try {
            $SwitchMap$com$tappx$sdk$android$AdFormat[AdFormat.REWARDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$sdk$android$AdFormat[AdFormat.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$tappx$sdk$android$AdFormat[AdFormat.BANNER_50.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$tappx$sdk$android$AdFormat[AdFormat.BANNER_90.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$tappx$sdk$android$AdFormat[AdFormat.MRECT.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }
}
