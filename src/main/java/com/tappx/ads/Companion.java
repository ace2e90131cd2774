/*
 * Describes one VAST companion creative, built through from only when it is displayable. It keeps
 * its click-through, click trackers and view trackers. A click goes through tryOpen to
 * ClickOpener, and a view sends the stored trackers through EventSender at the given playback
 * position.
 */
package com.tappx.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A companion creative shown beside or after the video: its size, what it shows, where a click
 * leads and its trackers.
 */
public class Companion implements Serializable {
    private final int width;
    private final int height;
    private final MarkupLoader markup;
    private final String clickThrough;
    /**
     * Tracker lists belong to this object; the add methods copy the entries in rather than keeping
     * the caller's list.
     */
    private final List clickTrackers = new ArrayList();
    private final List viewTrackers = new ArrayList();

    public Companion(int width, int height, MarkupLoader markup, String clickThrough) {
        this.width = width;
        this.height = height;
        this.markup = markup;
        this.clickThrough = clickThrough;
    }

    /**
     * A companion without a resource or a size cannot be shown, so it gives null.
     */
    public static Companion from(VastCompanionTracking tracking) {
        XmlHelper helper = tracking.helper;
        MarkupLoader markup = MarkupLoader.from(helper);
        Integer width = helper.getWidth();
        Integer height = helper.getHeight();
        // Zero or negative sizes also reject the companion, so a 0x250 companion gives null, as
        // does one without a resource.
        if (markup == null || width == null || height == null || width <= 0 || height <= 0) {
            return null;
        }
        Companion companion = new Companion(width, height, markup, helper.getClickThrough());
        // Trackers are copied only for a companion that passed the checks above.
        companion.addClickTrackings(tracking.getClickTrackings());
        companion.addTrackingEvents(tracking.getTrackingEvents());
        return companion;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public MarkupLoader getMarkup() {
        return markup;
    }

    public List getClickTrackers() {
        // Returns the live list, so changes by the caller alter this companion's trackers.
        return clickTrackers;
    }

    public void addClickTrackings(List trackings) {
        clickTrackers.addAll(trackings);
    }

    public void addTrackingEvents(List events) {
        viewTrackers.addAll(events);
    }

    public boolean isClickable() {
        // TextUtils.isEmpty treats both null and "" as no click-through.
        return !TextUtils.isEmpty(clickThrough);
    }

    /**
     * Opens the click-through; false when there is none.
     */
    public boolean tryOpen(Context context) {
        if (!isClickable()) {
            return false;
        }
        new ClickOpener().openUrl(context, clickThrough);
        return true;
    }

    /**
     * Sends the creativeView trackers (each one once).
     */
    public void trackView(Context context, int position) {
        // Only the view trackers and the position are passed; the other arguments are null.
        EventSender.send(viewTrackers, null, position, null, context);
    }
}
