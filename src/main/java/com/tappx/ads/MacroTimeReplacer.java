/*
 * Fills empty companion labels on a response's ads with a placeholder chosen by the request's
 * bundle id. For an interstitial request, tracking offers and video responses get the [MACROTIME]
 * key. For a rewarded request, tracking offers get the reward text containing that macro. Labels
 * already set are never overwritten, and other ad types or bundle ids are left untouched.
 */
package com.tappx.ads;

import java.util.List;

public class MacroTimeReplacer {

    private static final String MACROTIME_KEY = "[MACROTIME]";
    private static final String REWARD_TIME_FORMAT = "Rewards in [MACROTIME] seconds";

    
    public void applyMacros(AdData request, AdSlot2 response) {
        replaceMacrosInAds(request, response);

    }

    private void replaceMacrosInAds(AdData request, AdSlot2 response) {
        // The literals are compared by equals, so any other value, including null, matches neither
        // and no ad is changed.
        boolean rewarded = "rewarded".equals(request.getBundleId());
        boolean isInterstitial = "interstitial".equals(request.getBundleId());

        for (Ad ad : (List<Ad>) response.getItems()) {
            if (isInterstitial && ad instanceof TrackingOffer) {
                replaceInterstitialMacros((TrackingOffer) ad);

            } else if (isInterstitial && ad instanceof AdResponse) {
                replaceVideoMacros((AdResponse) ad);

            } else if (rewarded && ad instanceof TrackingOffer) {
                replaceRewardMacros((TrackingOffer) ad);
            }
        }
    }

    private void replaceVideoMacros(AdResponse ad) {
        AdMarkup md = ad.getMarkup();
        if (md == null) {
            return;
        }

        CompanionAd cr = md.getCreativeMarkup();
        if (cr != null && cr.getLabel() == null) {
            cr.setLabel(MACROTIME_KEY);
        }
    }

    private void replaceInterstitialMacros(TrackingOffer ad) {
        replaceMacro(ad, MACROTIME_KEY);
    }

    private static void replaceMacro(TrackingOffer ad, String macro) {
        TrackerSet trackers = ad.getOwner();
        if (trackers == null) {
            return;
        }
        for (AdConfig2 adConfig : (List<AdConfig2>) trackers.getTrackers()) {
            CompanionAd cr = adConfig.getCompanion();
            // Companions that already carry a label are skipped, so an existing label is kept.
            if (cr == null || cr.getLabel() != null) {
                continue;
            }
            cr.setLabel(macro);
        }
    }

    private void replaceRewardMacros(TrackingOffer ad) {
        replaceMacro(ad, REWARD_TIME_FORMAT);
    }
}
