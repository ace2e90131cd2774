/*
 * Keeps the ordered step list and a cursor into it. init loads the steps from the ad's companion
 * tracker set, or a single VIDEO step when there are none. The current and next steps are read as
 * Pairs, and setType moves the cursor. The cursor may reach the list size, which means done, and
 * never goes past it.
 */
package com.tappx.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of a video ad (video, end card, display, store link) as its offer configured them,
 * and where the ad stands. A plain VAST ad has no configured steps: it plays its one video and
 * then shows its own companions.
 */
public class AdFlow {

    /**
     * What one step shows: its video, or the companions for landscape (primary) and portrait
     * (secondary).
     */
    public static final class Pair {
        public final VastAd vastAd;
        public final Companion primaryCompanion;
        public final Companion secondaryCompanion;

        public Pair(VastAd vastAd, Companion primaryCompanion, Companion secondaryCompanion) {
            this.vastAd = vastAd;
            this.primaryCompanion = primaryCompanion;
            this.secondaryCompanion = secondaryCompanion;
        }
    }

    private final List steps = new ArrayList();
    private VastAd vastAd;
    private int index;
    private boolean vast;

    public void init(VastAd ad, int watIndex) {
        vastAd = ad;
        // Cleared first so a second init does not append to the old steps.
        steps.clear();
        TrackerSet trackers = ad.getCompanionAd();
        if (trackers != null && trackers.getTrackers() != null) {
            steps.addAll(trackers.getTrackers());
        }
        vast = steps.isEmpty();
        if (vast) {
            steps.add(new AdConfig2(AdConfig2.AdType2.VIDEO));
        }
        // A negative start becomes 0; a start past the last step makes the flow done at once.
        index = Math.max(0, watIndex);
    }

    public boolean isVast() {
        return vast;
    }

    public boolean isDone() {
        return index >= steps.size();
    }

    public int getWatIndex() {
        return index;
    }

    private AdConfig2 configAt(int at) {
        return at >= 0 && at < steps.size() ? (AdConfig2) steps.get(at) : null;
    }

    private Pair pairFor(AdConfig2 config) {
        if (config == null) {
            return null;
        }
        // A video step always yields a pair, even when the ad has no companions.
        if (config.isVastVideo()) {
            return new Pair(vastAd, null, null);
        }
        Companion primary = vastAd.getCreative(2);
        Companion secondary = vastAd.getCreative(1);
        // A non-video step with neither companion gives null, the same as an index out of range.
        return primary == null && secondary == null ? null : new Pair(null, primary, secondary);
    }

    public AdConfig2 getCurrentConfig() {
        return configAt(index);
    }

    public Pair getCurrentPair() {
        return pairFor(getCurrentConfig());
    }

    public AdConfig2 getNextConfig() {
        return configAt(index + 1);
    }

    public Pair getNextPair() {
        return pairFor(getNextConfig());
    }

    /**
     * The pair of the first store link step, or of the current step when there is none.
     */
    public Pair getStoreLinkPair() {
        // Searches from the first step, not from the cursor, so a store link already passed is
        // still found.
        for (Object step : steps) {
            if (((AdConfig2) step).getAdType() == AdConfig2.AdType2.STORE_LINK) {
                return pairFor((AdConfig2) step);
            }
        }
        return getCurrentPair();
    }

    /**
     * Moves on: to the next step, or to the next one of the given type.
     */
    public void setType(AdConfig2.AdType2 type) {
        int next = index + 1;
        if (type != null) {
            // Example: with steps VIDEO, another step, STORE_LINK and the cursor at 0, passing
            // STORE_LINK moves the cursor to 2. With no match it reaches the end and the flow is
            // done.
            while (next < steps.size() && ((AdConfig2) steps.get(next)).getAdType() != type) {
                next++;
            }
        }
        // The clamp keeps repeated calls at the end from moving the cursor past the list size.
        index = Math.min(next, steps.size());
    }
}
