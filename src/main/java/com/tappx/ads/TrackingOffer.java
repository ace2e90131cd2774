/*
 * Mutable Ad subtype with a fixed name plus display and state attributes: optional height and
 * width, a position index, an owning TrackerSet, and skippable and enabled flags.
 */
package com.tappx.ads;

public class TrackingOffer extends Ad {

    private final String name;
    /**
     * Boxed so that null can mean no size was given.
     */
    private Integer height;
    private Integer width;
    private TrackerSet owner;
    /**
     * Stays -1 until setIndex is called.
     */
    private int index = -1;
    /**
     * New offers start as not skippable and enabled.
     */
    private boolean skippable = false;
    private boolean enabled = true;

    public TrackingOffer(String name) {
        this.name = name;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public TrackerSet getOwner() {
        return owner;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSkippable() {
        return this.skippable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setOwner(TrackerSet trackerSet) {
        this.owner = trackerSet;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
