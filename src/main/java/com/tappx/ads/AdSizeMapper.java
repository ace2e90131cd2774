/*
 * Converts the size a Google mediation host requests into one of three Tappx banner sizes. It
 * checks the largest first, so a slot gets the biggest banner both of whose sides fit.
 */
package com.tappx.ads;

import com.google.android.gms.ads.AdSize;
import com.tappx.sdk.android.TappxBanner;

/**
 * Picks the Tappx banner size for the size a mediation host asks for: the biggest one that fits.
 */
public class AdSizeMapper {
    public TappxBanner.AdSize toTappxSize(AdSize adSize) {
        if (adSize == null) {
            return TappxBanner.AdSize.BANNER_320x50;
        }
        // For example, 728x90 or larger gives 728x90, but 728x60 is too short and falls through to
        // the next check.
        if (adSize.getWidth() >= 728 && adSize.getHeight() >= 90) {
            return TappxBanner.AdSize.BANNER_728x90;
        }
        // A 320x250 slot gives 300x250, while 320x100 fails the height check and ends at 320x50;
        // null also gives 320x50.
        if (adSize.getWidth() >= 300 && adSize.getHeight() >= 250) {
            return TappxBanner.AdSize.BANNER_300x250;
        }
        return TappxBanner.AdSize.BANNER_320x50;
    }
}
