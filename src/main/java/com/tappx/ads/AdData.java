/*
 * Holds the fields of one ad as plain getters and setters, with -1 as the default width and height
 * and REAL as the default mode. The width and height setters pass their argument through
 * clampToRange, so an out-of-range size is stored as -1 instead of the given number. Every other
 * setter stores its argument unchanged.
 */
package com.tappx.ads;

public class AdData {
    private String bundleId;
    /**
     * -1 marks a size that is unset or was rejected. It stays -1 until setWidth receives a value
     * inside its accepted range.
     */
    private int width = -1;
    private int height = -1;
    private String appName;
    private String title;
    private String advertiser;
    private String description;
    private String iconUrl;
    private String storeUrl;
    private String videoUrl;
    private String adSize;
    private String clickUrl;
    private AdMode adMode = AdMode.REAL;
    private boolean skippable;
    private String impressionUrl;

    public String getBundleId() {
        return bundleId;
    }

    /**
     * Returns value when min <= value <= max, inclusive at both ends, and defValue otherwise. It
     * replaces rather than clamps, so 130 with the range 0..120 gives the default -1, not 120.
     */
    private int clampToRange(int value, int min, int max, int defValue) {
        if (value < min || value > max) {
            return defValue;
        }
        return value;
    }

    public int getHeight() {
        return height;
    }

    public String getAppName() {
        return appName;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public AdMode getAdMode() {
        return adMode;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Compares against the literal size string, so it is false when adSize is null or written in
     * any other form.
     */
    public boolean isMediumRectangle() {
        return "300x250".equals(adSize);
    }

    public boolean isSkippable() {
        return skippable;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setWidth(int width) {
        this.width = clampToRange(width, 1900, 2100, -1);
    }

    public void setHeight(int height) {
        // Example: setHeight(50) stores 50 and setHeight(120) stores 120, while setHeight(-5) or
        // setHeight(121) stores -1.
        this.height = clampToRange(height, 0, 120, -1);
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setAdMode(AdMode adMode) {
        this.adMode = adMode;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public enum AdMode {REAL, BACKGROUND}
}
