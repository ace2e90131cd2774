/*
 * Serializable list of AdConfig2 trackers that, once bound to a MacroTimeTracking listener, pushes
 * the listener's macro time to each tracker's companion and its tracking URLs to each tracker's
 * track object. The list handed to the constructor is kept as given, so later changes to it show
 * through getTrackers and isEmpty.
 */
package com.tappx.ads;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrackerSet implements Serializable {

    private List trackers;
    private MacroTimeTracking listener;

    public TrackerSet() {
        this(new ArrayList());
    }

    public List getTrackers() {
        return trackers;
    }

    public boolean isEmpty() {
        return trackers.isEmpty();
    }

    public TrackerSet(List trackers) {
        this.trackers = trackers;
    }

    /**
     * A null listener is ignored and leaves any earlier one in place; every element must be an
     * AdConfig2 or the cast throws.
     */
    public void bind(MacroTimeTracking listener) {
        if (listener != null) {
            this.listener = listener;
            Iterator iterator = trackers.iterator();
            while(iterator.hasNext()) {
                AdConfig2 adConfigClone = (AdConfig2)iterator.next();
                this.notifyTracker(adConfigClone, listener);
            }
        }
    }

    private void notifyTracker(AdConfig2 adConfigClone, MacroTimeTracking listener) {
        if (adConfigClone.getCompanion() != null) {
            adConfigClone.getCompanion().applyMacroTime(listener.getMacroTime());
        }
        if (adConfigClone.getTrack() != null) {
            MacroTimeTracking.TrackingUrls urls = listener.getTracking();
            // With no tracking URLs, fire still runs, with three nulls.
            if (urls != null) {
                adConfigClone.getTrack().fire(urls.getIdentifier(), urls.getImpressionUrl(), urls.getClickUrl());
            } else {
                adConfigClone.getTrack().fire(null, null, null);
            }
        }
    }
}
