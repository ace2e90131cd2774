/*
 * Describes an ad for a Google-served placement: the placement ID, the requested format and the
 * width and height, all set at construction and read-only.
 */
package com.tappx.ads;

import com.tappx.sdk.android.AdFormat;

/**
 * An ad the server hands to Google's SDK: the Google ad unit to load, for the format asked for.
 */
public class TappxAdSpec extends Ad {
    private final String placementId;
    private final AdFormat format;
    private final int width;
    private final int height;

    public TappxAdSpec(String placementId, AdFormat format, int width, int height) {
        this.placementId = placementId;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdFormat getFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Exposes the inherited getAdInfo under another name; the value comes from the Ad superclass.
     */
    public AdInfo getAdData() {
        return getAdInfo();
    }
}
