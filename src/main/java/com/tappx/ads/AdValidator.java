/*
 * Checks an ad payload before it is shown: a creative is always required, and interstitial and
 * rewarded-video slots also need a companion.
 */
package com.tappx.ads;

/**
 * Responsible of validating parts of the ad response
 */
public class AdValidator {

    /**
     * Returns true if the required parts of the response are available in order to show the ad.
     * Otherwise, returns false.
     *
     * @param ad     current ad response
     * @param tag    current ad type
     * @param format current format
     */
    public boolean isValid(AdPayload ad, AdSlot tag, String format) {
        // The creative must be present
        if (ad.getCreative() == null) {
            return false;
        }

        // If the ad is Interstitial or Rewarded, the companion should not be null
        if ((tag == AdSlot.REWARDED_VIDEO || tag == AdSlot.INTERSTITIAL) && ad.getCompanion() == null) {
            return false;
        }

        // Everything seems fine to render this one
        return true;
    }

}
