/*
 * Contract a shown ad offers to the code that fires its stage trackers: a time string for the
 * [MACROTIME] macro, and a value object bundling an identifier with impression and click URLs.
 * TrackingUrls is immutable, and the constructor accepts null for any field, so callers must
 * expect null from each getter.
 */
package com.tappx.ads;

/**
 * Values a shown ad gives its stage trackers: the time for [MACROTIME] and the ad's own URLs.
 */
public interface MacroTimeTracking {

    final class TrackingUrls {
        private final String identifier;
        private final String impressionUrl;
        private final String clickUrl;

        public TrackingUrls(String identifier, String impressionUrl, String clickUrl) {
            this.identifier = identifier;
            this.impressionUrl = impressionUrl;
            this.clickUrl = clickUrl;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getImpressionUrl() {
            return impressionUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }
    }

    String getMacroTime();

    TrackingUrls getTracking();
}
